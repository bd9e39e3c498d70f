// Stand-in for the DJX drama SDK (not served here): the app's verdict on a reward ad.
package com.bytedance.sdk.djx;

public class DJXRewardAdResult {
    public final boolean isVerify;

    public DJXRewardAdResult(boolean isVerify) { this.isVerify = isVerify; }
}
