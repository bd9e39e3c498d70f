// Stand-in for the Douyin OpenSDK (not served here): the share API bound to an activity and client key (plain holder).
package com.bytedance.sdk.open.aweme.share;

import android.app.Activity;

public class d {
    public final Activity activity;
    public final String clientKey;

    public d(Activity activity, String clientKey) { this.activity = activity; this.clientKey = clientKey; }
}
