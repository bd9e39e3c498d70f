/*
 * Runs the startup screen: onCreate sends a user init request and a platform config request, whose
 * successful replies only write AppSettings fields, then initializes the GDTAdSdk, KsAdSDK,
 * TTAdSdk and BDAdConfig SDKs in that order. Leaving the screen depends on the TTAdSdk path
 * reaching loadSplashAd, which requests a KsAdSDK splash ad for fl_ad_container. A failed request,
 * a show error, a skip, the end of the ad or a missing view each call navigateToNext, which picks
 * LoginActivity or MainActivity by the stored login token and finishes this activity.
 */
package com.mirilia.tutu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.DJXSdkConfig;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zzhoujay.richtext.RichText;
import com.mirilia.tutu.bean.AppBean;
import com.mirilia.tutu.bean.UuidBean;
import com.mirilia.tutu.login.LoginActivity;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.GsonHelper;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.utils.SceneFactory;
import com.mirilia.tutu.utils.Logger;
import com.mirilia.tutu.utils.StringUtils;
import com.mirilia.tutu.utils.PrivacyController;

import java.util.LinkedHashMap;

public class SplashActivity extends AppCompatActivity {

    /**
     * Built in onCreate from AppSettings.wxAppId.
     */
    public IWXAPI wxApi;
    public String TAG = "SplashActivity";
    /**
     * Set to true only in the TTAdSdk start success callback, and only when TTAdSdk.isSdkReady
     * also returns true; onCreate reads it after every SDK init call.
     */
    public boolean sdkReady = false;

    public CSJSplashAd splashAd;
    /**
     * The same fl_ad_container view that showSplashAd fills; loadSplashAd hides it on a failed
     * request and shows it once an ad loads.
     */
    public FrameLayout adContainer;

    /**
     * 穿山甲SDK初始化
     */
    public final void initTouTiaoSdk(){
        // This starts a chain: TTAdSdk success, then initDjxSdk, then initDpSdk, then
        // loadSplashAd. A step that fails skips to the next one that does not need it.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AppSettings.touTiaoAppId)
                .appName(getResources().getString(R.string.app_name))
                .useMediation(true)
                .debug(true)
                .build();
        // init registers the config and start begins startup; only start's callbacks lead on to
        // initDjxSdk or loadSplashAd.
        TTAdSdk.init(this, config);
        TTAdSdk.start(new TTAdSdk.Callback() {

            @Override
            public void success() {
                Logger.debug(TAG,"广告SDK初始化成功"+TTAdSdk.isSdkReady());
                // Success alone is not enough: if isSdkReady returns false here, neither sdkReady
                // nor initDjxSdk is reached, and this path ends without loading the splash ad.
                if(TTAdSdk.isSdkReady()){
                    sdkReady = true;
                    initDjxSdk();
                }
            }
            @Override
            public void fail(int code, String msg) {
                Logger.debug(TAG,"广告SDK初始化失败"+"==="+msg);
                // The drama SDK needs this one, so a start failure goes straight to the splash ad.
                loadSplashAd();
            }
        });
    }

    /**
     * 初始化快手SDK
     */
    public void initKuaishouSdk(){
        //初始化
        KsAdSDK.init(App.getInstance(), new SdkConfig.Builder()
                .appId(AppSettings.ksAppId)
                .appName(getResources().getString(R.string.app_name))
                .showNotification(true)
                .customController(PrivacyController.create())
                .debug(true)
                .setInitCallback(new KsInitCallback() {
                    // Both KsAdSDK callbacks only log; loadSplashAd later calls
                    // KsAdSDK.getLoadManager without checking whether init or start succeeded.
                    @Override
                    public void onSuccess() {

                        Logger.debug(TAG,"init success"+ " time: " );
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Logger.debug(TAG, "init fail" + " code:" + code + "--msg:" + msg);
                    }
                })
                .setStartCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.debug(TAG,"快手SDK启动成功");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Logger.debug(TAG,"快手SDK启动失败:"+"==="+msg);
                    }
                })
                .build());
        //启动
        KsAdSDK.start();
    }

    /**
     * Sends an empty parameter map. On a reply with code 0 and non-null data, it copies isWithdraw
     * into withdrawEnabled and ad1 to ad4 into AppSettings, with ad2 going to tencentAppId. Any
     * parse exception or request error is dropped, so the AppSettings values stay as they were.
     */
    public final void loadPlatformConfig(){
        CRequestData req = new CRequestData();
        req.setParameterMap(new LinkedHashMap<>());
        HttpClient.request(this, "https://api.app.example/api/index/platformConfig", false, "加载中...", false, false, new ResultCallback<AppBean>() {
            @Override
            public void onSuccess(String body) {
                try {
                    AppBean response = GsonHelper.fromJson(body, AppBean.class);
                    if (response.getCode() == 0) {
                        if(response.getData() != null){
                            AppBean.DataBean data = response.getData();
                            AppSettings.withdrawEnabled = data.isIsWithdraw();
                            AppSettings.ad1Id = data.getAd1();
                            AppSettings.tencentAppId = data.getAd2();
                            AppSettings.ad3Id = data.getAd3();
                            AppSettings.ad4Id = data.getAd4();
                        }
                    }

                } catch (Exception e) {
                    // 解析异常时忽略

                }

            }

            @Override
            public void onError(Exception e) {

            }

        }, req.getParameterMap());
    }

    /**
     * Follows the same request pattern as loadPlatformConfig: only a reply with code 0 and
     * non-null data sets AppSettings.uuid, and failures and parse errors leave it unchanged.
     */
    public final void initUser(){
        CRequestData req = new CRequestData();
        req.setParameterMap(new LinkedHashMap<>());
        HttpClient.request(this, "https://api.app.example/api/user/init", false, "加载中...", false, false, new ResultCallback<UuidBean>() {
            @Override
            public void onSuccess(String body) {
                try {
                    UuidBean response = GsonHelper.fromJson(body, UuidBean.class);
                    if (response.getCode() == 0) {
                        if(response.getData() != null){
                            AppSettings.uuid = response.getData().getUuid();

                        }
                    }

                } catch (Exception e) {
                    // 解析异常时忽略

                }

            }

            @Override
            public void onError(Exception e) {

            }

        }, req.getParameterMap());
    }



    /**
     * 跳转到下一页
     */
    public final void navigateToNext(){
        Intent intent;
        // An empty login token sends the user to LoginActivity and any other value to
        // MainActivity; finish then takes the splash screen off the back stack so Back does not
        // return to it.
        if(StringUtils.isEmpty(App.getInstance().getPreferences().getLoginToken())){
            intent = new Intent(this,LoginActivity.class);
        }else{
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 百度SDK初始化
     */
    public final void initBaiduSdk(){
        // Lets the ad SDK read the device ID before its config is built; calling init on the built
        // BDAdConfig starts it, and its listener only logs.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        new BDAdConfig.Builder()
                .setAppName(getResources().getString(R.string.app_name))
                .setAppsid(AppSettings.baiduAppId)
                .setDialogParams(
                        (new BDDialogParams.Builder())
                                .setDlDialogType(0)
                                .setDlDialogAnimStyle(0)
                                .build())
                .setDebug(false)
                .setWXAppid(AppSettings.wxAppId)
                .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                    @Override
                    public void success() {
                        Logger.info(TAG,"百度SDK初始化成功" );
                    }

                    @Override
                    public void fail() {
                        Logger.info(TAG,"百度SDK初始化失败");
                    }
                })
                .build(this).init();
    }

    /**
     * 视频SDK初始化
     */
    public final void initDpSdk(){
        // 配置 SDK 相关参数
        DPSdkConfig.Builder builder = new DPSdkConfig.Builder()
                .debug(true)
                .newUser(false);
        //完成初始化
        DPSdk.init(App.getInstance(),AppSettings.settingsFileName, builder.build());
        //调用 start 方法，开始执行
        DPSdk.start(new DPSdk.StartListener() {
            // Uses the same settingsFileName as DJXSdk.init and is reached only from that SDK's
            // start callback.
            @Override
            public void onStartComplete(boolean isSuccess, String err) {
                // On failure a log line is written and the splash ad is loaded all the same.
                if(isSuccess){
                    loadSplashAd();
                }else{
                    Logger.debug(TAG,"视频SDK初始化失败，再次初始化，失败原因===="+err);
                    loadSplashAd();
                }
            }
        });
    }

    /**
     * 短剧SDK初始化
     */
    public final void initDjxSdk(){
        // Calls into TTAdSdk's ad manager, and this method runs only from TTAdSdk's success
        // callback, after that SDK reports ready.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(SplashActivity.this);
        // Marks the install as a new user, unlike initDpSdk, which passes newUser(false).
        DJXSdkConfig config = new DJXSdkConfig.Builder()
                .debug(true)
                .newUser(true) // 设置是否为新接入用户
                .build();
        //完成初始化
        DJXSdk.init(this,AppSettings.settingsFileName, config);
        DJXSdk.start(new DJXSdk.StartListener() {
            @Override
            public void onStartComplete(boolean isSuccess, String msg, @Nullable DJXError djxError) {
                // On failure a log line is written and the chain goes on with initDpSdk.
                if(isSuccess){
                    initDpSdk();
                }else{
                    Logger.debug(TAG,"短剧SDK初始化失败，再次初始化，失败原因===="+msg);
                    initDpSdk();
                }
            }
        });
    }

    /**
     * 腾讯广点通SDK初始化
     */
    public final void initGdtSdk() {
        // Uses the static App.instance, set in App.onCreate, rather than this activity; both start
        // callbacks only log, so nothing in the splash flow waits on them.
        GDTAdSdk.initWithoutStart(App.instance, AppSettings.gdtAppId);
        // 开始初始化 SDK
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                Logger.debug("腾讯SDK===","腾讯初始化成功");
                // 初始化成功
            }

            @Override
            public void onStartFailed(Exception e) {
                // 初始化失败
                Logger.info("gdt onStartFailed:",e.toString());
            }
        });
    }

    /**
     * 展示快手平台开屏广告
     */
    public final void showSplashAd(KsSplashScreenAd splashScreenAd){
        // Skips attaching the view when the activity is already finishing, for example after
        // navigateToNext has run.
        if(isFinishing()){
            return;
        }
        // A show error, the end of the ad and a user skip each call navigateToNext; clicks and the
        // download dialog events only log.
        View splashView = splashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.info(TAG,"开屏广告点击");
            }

            @Override
            public void onAdShowError(int code, String extra) {
                Logger.info(TAG,"开屏广告显示错误"+code+" extra "+extra);
                navigateToNext();
            }

            @Override
            public void onAdShowStart() {
                Logger.info(TAG,"开屏广告显示开始");
            }

            @Override
            public void onAdShowEnd() {
                Logger.info(TAG,"开屏广告显示结束");
                navigateToNext();
            }

            @Override
            public void onDownloadTipsDialogShow() {
                Logger.info(TAG,"开屏广告显示下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                Logger.info(TAG,"开屏广告取消下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                Logger.info(TAG,"开屏广告关闭下载合规弹窗");
            }

            @Override
            public void onSkippedAd() {
                Logger.info(TAG,"用户跳过开屏广告");
                navigateToNext();
            }
        });
        // With no view to show, navigation happens at once instead of leaving an empty container.
        if(splashView == null) {
            // 没有拿到开屏View时直接跳转
            navigateToNext();
        } else {
            // Clears the container first so that only the new splash view fills it, at full size.
            ViewGroup container = findViewById(R.id.fl_ad_container);
            container.removeAllViews();
            //将快手平台的ksSplashView添加到自定义container中
            splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(splashView);
        }
    }

    /**
     * 设置沉浸式透明状态栏的辅助方法
     */
    public static void setTransparentStatusBar(Activity activity) {
        // The layout-fullscreen flag lets content draw under the status bar, and the bar colour is
        // made transparent; below API 21 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(this);
        setContentView(R.layout.activity_splash);
        wxApi = WXAPIFactory.createWXAPI(this, AppSettings.wxAppId,false);
        adContainer = findViewById(R.id.fl_ad_container);
        RichText.initCacheDir(this);
        //获取用户uuid
        initUser();
        // 加载程序配置参数
        loadPlatformConfig();
        //腾讯SDK初始化
        initGdtSdk();
        //快手SDK初始化
        initKuaishouSdk();
        //穿山甲SDK初始化
        initTouTiaoSdk();
        //百度SDK初始化
        initBaiduSdk();
        //广告SDK已就绪时加载开屏广告
        if(sdkReady){
            // sdkReady is true here only if the TTAdSdk success callback has already run;
            // otherwise the splash ad is requested from the callback chain instead.
            loadSplashAd();
        }
    }

    /**
     * Requests one KsAdSDK splash ad for AppSettings.splashSceneId, built through SceneFactory; it
     * is the common end of the TTAdSdk, DJXSdk and DPSdk callbacks and is reached whether or not
     * the last two started.
     */
    public void loadSplashAd(){
        KsScene scene = SceneFactory.newSceneBuilder(AppSettings.splashSceneId).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Hides the ad container, then leaves the splash screen whatever the error code
                // is.
                adContainer.setVisibility(View.GONE);
                Logger.info(TAG,"开屏广告请求失败"+code+msg);
                navigateToNext();
            }

            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
                // Makes the container visible before showSplashAd adds the ad view into it.
                adContainer.setVisibility(View.VISIBLE);
                Logger.info(TAG,"开屏数据返回成功");
                showSplashAd(ksSplashScreenAd);
            }

            @Override
            public void onRequestResult(int adNumber) {
                // adNumber is only logged and does not change the flow.
                Logger.info(TAG,"开屏广告广告填充"+adNumber);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the splash ad's mediation resources only when both the ad and its manager are
        // non-null.
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }

    }

}
