// Stand-in for the Baidu ad SDK (not served here): a reward video that loads at once and always rewards when shown.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
    }

    /**
     * Loading never fails in this stub, so onAdFailed and onVideoDownloadFailed are never called,
     * unlike a real ad request.
     */
    public void load() {
        post(() -> {
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() { return ready; }

    /**
     * This stub always gives the same price, whereas the SDK reports the eCPM of the ad it
     * actually loaded.
     */
    public String getECPMLevel() { return "800"; }

    public void show() {
        if (!ready) return;
        ready = false;
        post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface RewardVideoAdListener {
        void onAdShow();
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onRewardVerify(boolean verified);
        void onAdSkip(float playedPercent);
        void onAdFailed(String reason);
        void playCompletion();
        void onAdLoaded();
        void onAdClose(float playedPercent);
        void onAdClick();
    }
}
