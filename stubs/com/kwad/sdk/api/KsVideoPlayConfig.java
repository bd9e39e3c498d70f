// Stand-in for the Kuaishou ad SDK (not served here): reward video play options (none are used).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(); }
    }
}
