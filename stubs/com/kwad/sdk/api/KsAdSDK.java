// Stand-in for the Kuaishou ad SDK (not served here): init and start report success; loads answer with stand-in ads.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.api.tube.KSTubeParam;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Imitates the Kuaishou SDK offline. init always returns true and reports success. Every load
 * ignores its scene and succeeds with one local ad or page.
 */
public class KsAdSDK {
    private static SdkConfig config;
    private static final KsLoadManager LOADER = new Loader();

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        if (sdkConfig.initCallback != null) post(sdkConfig.initCallback::onSuccess, 0);
        return true;
    }

    public static void start() {
        if (config != null && config.startCallback != null) post(config.startCallback::onSuccess, 0);
    }

    public static KsLoadManager getLoadManager() {
        return LOADER;
    }

    /** Callbacks reach the app on the main looper, later, as an SDK's do. */
    static void post(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    private static final class Loader implements KsLoadManager {
        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            post(() -> {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new SplashAd());
            }, 0);
        }

        @Override
        public KsContentPage loadContentPage(KsScene scene) {
            return new KsContentPageStandIn(false);
        }

        @Override
        public KsTubePage loadTubePage(KsScene scene, KSTubeParam param) {
            return new KsContentPageStandIn(true);
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            post(() -> {
                List<KsRewardVideoAd> ads = Collections.singletonList(new RewardAd());
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }, 0);
        }
    }

    /** Shows the word "广告" for SPLASH_MILLIS, then ends. */
    static final class SplashAd implements KsSplashScreenAd {
        static final long SPLASH_MILLIS = 500;

        @Override
        public View getView(Context context, SplashScreenAdInteractionListener listener) {
            TextView view = new TextView(context);
            view.setText("广告");
            post(listener::onAdShowStart, 0);
            post(listener::onAdShowEnd, SPLASH_MILLIS);
            return view;
        }
    }

    static final class RewardAd implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;

        /**
         * Every ad returns the same fixed eCPM of 1200, not a price from a real auction.
         */
        @Override
        public int getECPM() {
            return 1200;
        }

        /**
         * The listener is ignored, so no inner-ad callbacks ever arrive.
         */
        @Override
        public void setInnerAdInteractionListener(KsInnerAd.KsInnerAdInteractionListener listener) {
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * Nothing is shown, and the activity and config are ignored. In a single posted step it
         * fires play start, play end, both reward checks and dismiss.
         */
        @Override
        public void showRewardVideoAd(android.app.Activity activity, KsVideoPlayConfig config) {
            post(() -> {
                if (listener == null) return;
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
                Map<String, Object> extra = new HashMap<>();
                extra.put("IS_FRAUD", false);
                listener.onRewardVerify(extra);
                listener.onPageDismiss();
            }, 0);
        }
    }
}
