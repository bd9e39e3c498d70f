// Stand-in for the Pangle/CSJ ad SDK (not served here): an ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId;
    public TTAdLoadType loadType;
    public int orientation;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder setAdLoadType(TTAdLoadType type) { slot.loadType = type; return this; }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }
        public AdSlot build() { return slot; }
    }
}
