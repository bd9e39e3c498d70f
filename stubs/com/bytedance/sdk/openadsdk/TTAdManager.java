// Stand-in for the Pangle/CSJ ad SDK (not served here): the ad manager TTAdSdk hands out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    void requestPermissionIfNecessary(Context context);

    TTAdNative createAdNative(Context context);
}
