// Stand-in for the DJX drama SDK (not served here): the app's side of the unlock flow
// (unlockFlowStart -> UnlockCallback.onConfirm -> showCustomAd -> CustomAdCallback.onRewardVerify -> unlockFlowEnd).
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

import java.util.Map;

public interface IDJXDramaUnlockListener {
    void showCustomAd(DJXDrama drama, CustomAdCallback callback);
    void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, Object> info);
    /** errorStatus is null when the episodes were unlocked. */
    void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus errorStatus, Map<String, Object> info);

    interface CustomAdCallback {
        void onError();
        void onShow(String ecpm);
        void onRewardVerify(DJXRewardAdResult result);
    }

    interface UnlockCallback { void onConfirm(DJXDramaUnlockInfo unlockInfo); }

    enum UnlockErrorStatus { AD_FAILED, NOT_REWARDED }
}
