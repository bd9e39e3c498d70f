// Stand-in for the Douyin OpenSDK (not served here): the API object made of its parts (plain holder).
package com.bytedance.sdk.open.douyin.c;

import android.app.Activity;

/**
 * Keeps the activity and the four API parts exactly as passed, null included.
 */
public class a implements com.bytedance.sdk.open.douyin.api.a {
    public final Activity activity;
    public final com.bytedance.sdk.open.aweme.authorize.a authApi;
    public final com.bytedance.sdk.open.aweme.share.d shareApi;
    public final com.bytedance.sdk.open.douyin.e mobileApi;
    public final com.bytedance.sdk.open.douyin.d thirdPlatform;

    public a(Activity activity, com.bytedance.sdk.open.aweme.authorize.a authApi, com.bytedance.sdk.open.aweme.share.d shareApi,
             com.bytedance.sdk.open.douyin.e mobileApi, com.bytedance.sdk.open.douyin.d thirdPlatform) {
        this.activity = activity;
        this.authApi = authApi;
        this.shareApi = shareApi;
        this.mobileApi = mobileApi;
        this.thirdPlatform = thirdPlatform;
    }
}
