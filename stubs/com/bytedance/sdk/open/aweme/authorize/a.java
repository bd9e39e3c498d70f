// Stand-in for the Douyin OpenSDK (not served here): the authorisation API bound to an activity and client key (plain holder).
package com.bytedance.sdk.open.aweme.authorize;

import android.app.Activity;

public class a {
    public final Activity activity;
    public final String clientKey;

    public a(Activity activity, String clientKey) { this.activity = activity; this.clientKey = clientKey; }
}
