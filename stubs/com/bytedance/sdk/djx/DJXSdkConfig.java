// Stand-in for the DJX drama SDK (not served here): start-up options.
package com.bytedance.sdk.djx;

public class DJXSdkConfig {
    public boolean debug;
    public boolean newUser;

    public static class Builder {
        private final DJXSdkConfig config = new DJXSdkConfig();
        public Builder debug(boolean debug) { config.debug = debug; return this; }
        public Builder newUser(boolean newUser) { config.newUser = newUser; return this; }
        public DJXSdkConfig build() { return config; }
    }
}
