// Stand-in for the DP content SDK (not served here): start reports success once init has a settings file name; the factory makes empty widgets.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DPSdk {
    private static DPSdkConfig config;
    private static String settings;

    public interface StartListener { void onStartComplete(boolean isSuccess, String message); }

    public static void init(Context context, String settingFileName, DPSdkConfig sdkConfig) {
        config = sdkConfig;
        settings = settingFileName;
    }

    public static void start(StartListener listener) {
        String error = config == null ? "init not called" : settings == null || settings.isEmpty() ? "settings file missing" : null;
        new Handler(Looper.getMainLooper()).post(() -> listener.onStartComplete(error == null, error == null ? "success" : error));
    }

    public static IDPWidgetFactory factory() { return params -> new IDPWidget() { }; }
}
