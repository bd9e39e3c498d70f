/*
 * Process-wide static settings shared by the startup screens: SDK app IDs and scene IDs, plus
 * values overwritten at runtime, such as the ad IDs and withdraw flag from the platform config
 * reply.
 */
package com.mirilia.tutu;

public class AppSettings {

    public static String wxAppId = "YOUR_WX_APP_ID";

    public static String sessionToken = "";

    public static String uuid = "";
    
    //短剧SDK配置ID
    public static String settingsFileName = "SDK_Setting_5691360.json";

    //穿山甲
    public static String touTiaoAppId = "YOUR_CSJ_APP_ID";
    public static String csjCodeId = "YOUR_CSJ_CODE_ID";
    //百度
    public static String baiduAppId = "YOUR_BAIDU_APP_ID";
    //腾讯
    public static String gdtAppId = "YOUR_GDT_APP_ID";
    //快手
    public static String ksAppId = "YOUR_KS_APP_ID";


    /**
     * Stays false unless the platform config reply has code 0 and a data object.
     */
    public static boolean withdrawEnabled = false;

    public static String ad4Id;
    public static String ad3Id;
    public static String ad1Id;


    public static Long rewardSceneId = 26464000009L;
    public static String adPlacementId = "YOUR_AD_PLACEMENT_ID";

    public static Long feedSceneId = 26464000018L;

    //快手内容页场景
    public static Long contentPosId = 26464000031L;

    //快手开屏场景
    public static Long splashSceneId = 26464000025L;

    /**
     * Replaced by the config's ad2 field on a successful reply.
     */
    public static String tencentAppId = "YOUR_AD_ID";

}
