// Stand-in for the Pangle/CSJ ad SDK (not served here): start reports success once init has an app id; reward video loads answer with an ad that rewards when watched to its end.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Imitates the ad SDK with no network. start succeeds only when init received a non-empty app id.
 * Each reward-video load returns one local ad, whose video is a dialog shown for a second.
 */
public class TTAdSdk {
    private static volatile boolean ready;
    private static TTAdConfig config;
    private static final AdManager MANAGER = new AdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        post(() -> {
            ready = config != null && config.appId != null && !config.appId.isEmpty();
            if (ready) callback.success();
            else callback.fail(4000, "app id missing");
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final class AdManager implements TTAdManager, TTAdNative {
        /**
         * This does nothing here, whereas the SDK may ask the user for permissions.
         */
        @Override
        public void requestPermissionIfNecessary(Context context) {
        }

        @Override
        public TTAdNative createAdNative(Context context) {
            return this;
        }

        /**
         * The slot is ignored, including its code id, load type and orientation, so every request
         * gets the same kind of local ad.
         */
        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            post(() -> {
                RewardAd ad = new RewardAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            });
        }
    }

    private static final class RewardAd implements TTRewardVideoAd, MediationBaseManager {
        private RewardAdInteractionListener listener;

        @Override public MediationBaseManager getMediationManager() { return this; }
        /**
         * Every ad reports the same fixed eCPM of 1500, where the SDK reports the price of the ad
         * actually shown.
         */
        @Override public MediationAdEcpmInfo getShowEcpm() { return new MediationAdEcpmInfo("1500"); }
        @Override public void destroy() { listener = null; }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        /** The video plays for a second and rewards at its end; backing out of it before then skips it. */
        @Override
        public void showRewardVideoAd(Activity activity) {
            post(() -> {
                RewardAdInteractionListener l = listener;
                if (l == null) return;
                TextView video = new TextView(activity);
                video.setText("广告");
                video.setTextColor(Color.WHITE);
                video.setBackgroundColor(Color.DKGRAY);
                video.setPadding(96, 96, 96, 96);
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(video);
                dialog.setOnCancelListener(d -> {
                    l.onSkippedVideo();
                    l.onAdClose();
                });
                dialog.show();
                l.onAdShow();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (!dialog.isShowing()) return;
                    dialog.dismiss();
                    l.onVideoComplete();
                    l.onRewardVerify(true, 1, "reward", 0, "");
                    l.onRewardArrived(true, 0, new Bundle());
                    l.onAdClose();
                }, 1000);
            });
        }
    }
}
