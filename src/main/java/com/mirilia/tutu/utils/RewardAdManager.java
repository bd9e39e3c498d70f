/*
 * Loads and shows rewarded video ads from four SDKs for one activity, then reports each granted
 * reward to the server. Each loadXxxAd method takes a LoadingDialog, dismisses it once loading
 * fails or the ad is ready, and shows the ad itself. The SDK's reward callback then calls
 * reportReward with that SDK's adModel code, page "5", rewardFrom "4" and the shared ecpm string.
 * ecpm is written when an ad loads or caches and read when its reward arrives, so it holds the
 * value from whichever ad last set it.
 */
package com.mirilia.tutu.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.kwad.sdk.api.KsInnerAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.mirilia.tutu.App;
import com.mirilia.tutu.AppSettings;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.views.LoadingDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RewardAdManager {
    /**
     * Log tag for every message written by these callbacks.
     */
    String tag = "CustomdAdCallback";

    /**
     * Context for every SDK load and show, and for the reward HTTP request.
     */
    Activity activity;

    RewardVideoAd baiduAd;

    /**
     * Set in onRewardVideoAdLoad and later released by destroyCsjAd.
     */
    TTRewardVideoAd csjAd;
    /**
     * Kept as a field because the listener callbacks read its ECPM and pass it to BiddingUtils
     * after construction.
     */
    private RewardVideoAD gdtAd;

    /**
     * Shared by all four loaders and updated only in their load or cache callbacks, so a reward
     * reported before any of these runs sends the initial value.
     */
    private String ecpm = "";

    public RewardAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Releases only the mediation manager of the last ad from loadCsjAd; it does nothing if no ad
     * has loaded or the manager is null.
     */
    public void destroyCsjAd() {
        if (csjAd != null) {
            if (csjAd.getMediationManager() != null) {
                csjAd.getMediationManager().destroy();
            }
        }
    }

    /**
     *
     * @param adModel （1优量汇2穿山甲3快手4百度）
     * @param fromPage 页面来源
     * @param rewardFrom 奖励来源
     * @param ecpm 广告ecpm
     */
    public void reportReward(String adModel,String fromPage,String rewardFrom,String ecpm) {
        // Parameters go into a LinkedHashMap so they keep this insertion order; cId and uId both
        // take the stored user ID.
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String,Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("wId", "");
        parameterMap.put("cId", App.getInstance().getPreferences().getUserId());
        parameterMap.put("uId", App.getInstance().getPreferences().getUserId());
        parameterMap.put("adModel", adModel);
        parameterMap.put("from", fromPage);
        parameterMap.put("rewardFrom", rewardFrom);
        parameterMap.put("ecpm", ecpm);

        requestData.setParameterMap(parameterMap);
        // Both result callbacks are empty, so nothing here reacts to the report's success or
        // failure.
        HttpClient.request(activity, "https://api.example/api/reward/rewardRecord", true, "加载中...", false, false, new ResultCallback<String>() {

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onSuccess(String response) {

            }
        }, requestData.getParameterMap());
    }

    /**
     * Creates a RewardVideoAd with its listener, sets a bid floor and starts loading; the ad is
     * shown later, in onVideoDownloadSuccess.
     */
    public void loadBaiduAd(final LoadingDialog dialog) {
        baiduAd = new RewardVideoAd(activity, "BAIDU_AD_PLACE_ID", new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                if (!baiduAd.isReady()) {
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger.debug(tag, "onVideoDownloadSuccess,isReady=" + baiduAd.isReady());
                // The ECPM level is saved before show, so onRewardVerify can later report it.
                ecpm = baiduAd.getECPMLevel();
                dialog.dismiss();
                baiduAd.show();
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger.debug(tag, "onVideoDownloadFailed");
                // A failed download closes the dialog without showing or reporting anything.
                dialog.dismiss();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                Logger.debug(tag, "onRewardVerify: " + rewardVerify);

                Logger.info(tag, "广告费用Ecpm===" + ecpm);
                // Only a verified reward is reported, under adModel "4".
                if (rewardVerify) reportReward("4","5", "4", ecpm);
            }

            @Override
            public void onAdSkip(float percentage) {

                Logger.debug(tag, "onSkip: " + percentage);
            }

            // A load failure only closes the dialog; no other loader is tried.
            @Override
            public void onAdFailed(String reason) {
                dialog.dismiss();
            }

            @Override
            public void playCompletion() {
            }

            @Override
            public void onAdLoaded() {
                Logger.debug(tag, "onAdLoaded");
            }

            @Override
            public void onAdClose(float playedPercent) {
                Logger.debug(tag, "onAdClose" + playedPercent);
            }

            @Override
            public void onAdClick() {
                Logger.debug(tag, "onAdClick");
            }
        });

        // The bid floor is set before load() so it applies to this request.
        baiduAd.setBidFloor(100);
        // 发起广告请求
        baiduAd.load();
    }


    public void loadKsAd(LoadingDialog dialog) {
        // Maps the requested orientation to 1 for portrait and to 2 for anything else, including
        // an unspecified orientation.
        int orientation = activity.getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            orientation = 2;
        } else {
            orientation = 1;
        }
        // The scene uses AppSettings.rewardSceneId; SceneFactory supplies both the scene builder
        // and the load manager.
        KsScene scene = SceneFactory.newSceneBuilder(AppSettings.rewardSceneId).screenOrientation(orientation).build();
        // The dialog is dismissed in each of the three callbacks, but only onRewardVideoAdLoad
        // goes on to show an ad.
        SceneFactory.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                dialog.dismiss();
                // 激励视频广告请求失败
                Logger.info(tag, "激励视频广告请求失败: " + code + ", " + msg);
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {
                dialog.dismiss();
                // 激励视频广告请求成功
                Logger.info(tag, "激励视频广告数据请求成功 ");
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                dialog.dismiss();

                // 视频广告资源缓存成功
                Logger.info(tag, "激励视频广告数据请求且资源缓存成功");
                showKsRewardAd(adList);
            }
        });
    }

    /**
     * The listener shows the ad as soon as it loads, after saving its ECPM as a string and
     * reporting the bid result through BiddingUtils.
     */
    public void loadGdtAd(final LoadingDialog dialog) {
        gdtAd = new RewardVideoAD(activity, AppSettings.adPlacementId, new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                dialog.dismiss();
                Logger.debug(tag, "广告加载成功 ！ ");

                ecpm = String.valueOf(gdtAd.getECPM());
                // Runs before showAD, and sends nothing unless BiddingUtils.bidStatus holds one of
                // the codes its switch handles.
                reportGdtBidding(gdtAd);

                gdtAd.showAD();

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                Logger.info(tag, "广告费用Ecpm===" + ecpm);
                // Reported on every onReward call under adModel "1"; unlike the other SDKs, there
                // is no validity flag to check.
                reportReward("1","5", "4", ecpm);
            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {

            }

            @Override
            public void onError(AdError adError) {
                dialog.dismiss();
                // On error the same fixed loss notification is sent, whatever the AdError says.
                BiddingUtils.reportBidLoss(gdtAd);
            }
        }, true);
        gdtAd.loadAD();
    }

    /**
     * Builds an AdSlot from AppSettings.csjCodeId and loads through a TTAdNative made for this
     * activity; if createAdNative returns null, nothing is loaded and the dialog stays open.
     */
    public void loadCsjAd(final LoadingDialog dialog) {

        TTAdNative mTTAdNative;


        AdSlot mRewardVideoAdSlot = new AdSlot.Builder()
                .setCodeId(AppSettings.csjCodeId)
                .setOrientation(1)
                .build();

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (mTTAdNative != null) {

            mTTAdNative.loadRewardVideoAd(mRewardVideoAdSlot,
                    new TTAdNative.RewardVideoAdListener() {

                        @Override
                        public void onError(int code, String message) {
                            dialog.dismiss();
                            Logger.debug(tag, "reward load fail: errCode: " + code + ", errMsg: " + message);
                        }

                        // Stores the ad for destroyCsjAd, attaches the interaction listener, then
                        // shows the ad at once; the dialog is closed not here but in
                        // onRewardVideoCached(TTRewardVideoAd).
                        @Override
                        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                            Logger.debug(tag, "reward load success");
                            csjAd = ad;
                            // Returns before attaching listeners when the SDK delivers no ad.
                            if (csjAd == null) return;

                            csjAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdShow() {
                                }

                                @Override
                                public void onAdVideoBarClick() {
                                }

                                @Override
                                public void onAdClose() {
                                }

                                @Override
                                public void onVideoComplete() {

                                }

                                @Override
                                public void onVideoError() {

                                }

                                @Override
                                public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                    String rewardName, int errorCode, String errorMsg) {

                                }

                                @Override
                                public void onRewardArrived(boolean isRewardValid, int rewardType,
                                                            Bundle extraInfo) {
                                    Logger.info(tag, "广告费用Ecpm===" + ecpm);
                                    // Only a valid reward is reported, under adModel "2", using
                                    // whatever ecpm holds at that moment, which
                                    // onRewardVideoCached sets from the mediation manager.
                                    if (isRewardValid) reportReward("2","5", "4", ecpm);
                                }

                                @Override
                                public void onSkippedVideo() {

                                }
                            });

                            //展示广告
                            ad.showRewardVideoAd(activity);

                        }

                        @Override
                        public void onRewardVideoCached() {
                            Logger.debug(tag, "reward cached success");
                        }

                        // Closes the dialog and, when a mediation manager exists, saves the ECPM
                        // of the ad being shown.
                        @Override
                        public void onRewardVideoCached(TTRewardVideoAd ad) {
                            Logger.debug(tag, "reward cached success 2");
                            dialog.dismiss();
                            MediationBaseManager manager = ad.getMediationManager();
                            if (manager != null) {
                                //获取Mediation SDK返回的广告ecpm信息
                                MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                                ecpm = ecpmInfo.getEcpm();
                            }
                        }
                    });

        }
    }

    /**
     * 上报优量汇返回数据
     */
    private void reportGdtBidding(RewardVideoAD ad) {
        // The win or loss choice depends on BiddingUtils.bidStatus, not on anything read from the
        // ad.
        BiddingUtils.reportBidResult(ad);
    }


    /**
     * Attaches logging listeners for inner ads and for the main ad; only the no-argument
     * onRewardVerify reports a reward, under adModel "3", while the map overload just logs the two
     * extra fields.
     */
    private void bindKsAdListeners(@NonNull KsRewardVideoAd ksRewardVideoAd) {
        ksRewardVideoAd.setInnerAdInteractionListener(new KsInnerAd.KsInnerAdInteractionListener() {
            @Override
            public void onAdClicked(KsInnerAd ksInnerAd) {
                Logger.info(tag, "激励视频内部广告点击：" + ksInnerAd.getType());
            }

            @Override
            public void onAdShow(KsInnerAd ksInnerAd) {
                Logger.info(tag, "激励视频内部广告曝光：" + ksInnerAd.getType());
            }
        });

        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onPageDismiss() {
                Logger.info(tag, "激励视频广告关闭");
            }

            @Override
            public void onVideoPlayError(int what, int position) {
                Logger.info(tag, "激励视频广告播放出错");
            }

            @Override
            public void onVideoPlayEnd() {
                Logger.info(tag, "激励视频广告播放完成");
            }

            @Override
            public void onVideoPlayStart() {
                Logger.info(tag, "激励视频广告播放开始");
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                Logger.info(tag, "激励视频广告跳过播放完成");
            }

            @Override
            public void onRewardVerify() {
                Logger.info(tag, "激励视频广告获取激励");
                Logger.info(tag, "广告费用Ecpm===" + ecpm);
                reportReward("3","5", "4", ecpm);
            }

            @Override
            public void onRewardVerify(Map<String,Object> extraMap) {
                // A key missing from extraMap appears as null in the logged text.
                String desc = "extraMap = {"
                        + "IS_FRAUD:" + extraMap.get("IS_FRAUD")
                        + ","
                        + "IS_FRAUD_ERROR_CODE:" + extraMap.get("IS_FRAUD_ERROR_CODE")
                        + "}";
                Logger.info(tag, "激励视频广告获取激励" + " "+ desc);
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {

            }

            @Override
            public void onExtraRewardVerify(int extraRewardType) {
                Logger.info(tag, "激励视频广告获取额外奖励：" + extraRewardType);
            }

            @Override
            public void onAdClicked() {
                Logger.info(tag, "激励视频广告点击");
            }
        });
    }

    /**
     * Does nothing on a null or empty list; otherwise it shows only the first ad, after saving its
     * ECPM and binding listeners so the reward callback sees that value.
     */
    private void showKsRewardAd(@Nullable List<KsRewardVideoAd> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        KsRewardVideoAd ksRewardVideoAd = list.get(0);
        ecpm = String.valueOf(ksRewardVideoAd.getECPM());
        bindKsAdListeners(ksRewardVideoAd);

        // Default play config, with no options set on the builder.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .build();
        ksRewardVideoAd.showRewardVideoAd(activity, config);
    }
}
