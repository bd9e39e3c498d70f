// Stand-in for the Kuaishou ad SDK (not served here): an ad/content request by position id.
package com.kwad.sdk.api;

public class KsScene {
    public final long posId;
    public final int screenOrientation;

    KsScene(long posId, int screenOrientation) {
        this.posId = posId;
        this.screenOrientation = screenOrientation;
    }

    public static class Builder {
        private final long posId;
        private int orientation;

        public Builder(long posId) { this.posId = posId; }
        public Builder screenOrientation(int orientation) { this.orientation = orientation; return this; }
        public KsScene build() { return new KsScene(posId, orientation); }
    }
}
