// Stand-in for the Pangle/CSJ ad SDK (not served here): init settings (not used by the stand-in).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) { return this; }
        public Builder appName(String appName) { return this; }
        public Builder useMediation(boolean useMediation) { return this; }
        public Builder debug(boolean debug) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
