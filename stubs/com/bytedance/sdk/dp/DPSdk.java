// Stand-in for the DP content SDK (not served here): init and start report success; the factory makes empty widgets.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DPSdk {
    private static DPSdkConfig config;

    public interface StartListener { void onStartComplete(boolean isSuccess, String message); }

    public static void init(Context context, String settingFileName, DPSdkConfig sdkConfig) { config = sdkConfig; }

    public static void start(StartListener listener) {
        boolean ok = config != null;
        new Handler(Looper.getMainLooper()).post(() -> listener.onStartComplete(ok, ok ? "success" : "init not called"));
    }

    public static IDPWidgetFactory factory() { return params -> new IDPWidget() { }; }
}
