// Stand-in for the Douyin OpenSDK (not served here): an API part bound to an activity and client key (plain holder).
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

public class e {
    public final Activity activity;
    public final String clientKey;

    public e(Activity activity, String clientKey) { this.activity = activity; this.clientKey = clientKey; }
}
