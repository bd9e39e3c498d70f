// Stand-in for the Baidu ad SDK (not served here): init reports success on the main looper.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * All builder setters except setBDAdInitListener ignore their value here, and init never calls
 * fail, though the SDK can.
 */
public class BDAdConfig {
    private BDAdInitListener listener;

    public void init() {
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::success);
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppName(String appName) { return this; }
        public Builder setAppsid(String appsid) { return this; }
        public Builder setDialogParams(BDDialogParams params) { return this; }
        public Builder setDebug(boolean debug) { return this; }
        public Builder setWXAppid(String wxAppId) { return this; }
        public Builder setBDAdInitListener(BDAdInitListener listener) { config.listener = listener; return this; }
        public BDAdConfig build(Context context) { return config; }
    }

    public interface BDAdInitListener {
        void success();

        void fail();
    }
}
