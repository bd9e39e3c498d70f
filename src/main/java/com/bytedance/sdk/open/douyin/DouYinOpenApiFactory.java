package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.text.TextUtils;

/**
 * factory class, create {@link com.bytedance.sdk.open.douyin.api.a} instance with
 * {@link Activity} and {@link DouYinOpenConfig}<br>
 *
 * 创建 {@link com.bytedance.sdk.open.douyin.api.a} 类的工厂类
 */
public class DouYinOpenApiFactory {

    /**
     * Stays null until init succeeds; create(Activity) returns null until then.
     */
    private static DouYinOpenConfig sConfig;

    /**
     * create {@link com.bytedance.sdk.open.douyin.api.a} instance with
     * {@link Activity} and the config set by {@link DouYinOpenApiFactory#init(DouYinOpenConfig)}<br><br>
     * <b>该方法需要在{@link DouYinOpenApiFactory#init(DouYinOpenConfig)}方法之后调用.</b>
     *
     * @param activity 当前Activity
     * @return 接口对象，未初始化时为 null
     * @see DouYinOpenApiFactory#init(DouYinOpenConfig)
     */

    public static com.bytedance.sdk.open.douyin.api.a create(Activity activity) {
        // Each call builds new auth, share, mobile and third-party objects, all bound to the given
        // activity and the stored clientKey.
        if (sConfig != null) {
            com.bytedance.sdk.open.aweme.authorize.a authApi = new com.bytedance.sdk.open.aweme.authorize.a(activity, sConfig.clientKey);
            com.bytedance.sdk.open.aweme.share.d shareApi = new com.bytedance.sdk.open.aweme.share.d(activity, sConfig.clientKey);
            e mobileApi = new e(activity, sConfig.clientKey);
            d thirdPlatform = new d(activity, sConfig.clientKey);
            return new com.bytedance.sdk.open.douyin.c.a(activity, authApi, shareApi, mobileApi,thirdPlatform);
        }
        return null;
    }

    /**
     * create {@link com.bytedance.sdk.open.douyin.api.a} instance with
     * {@link Activity} and {@link DouYinOpenConfig config}<br><br>
     *
     * @param activity 当前Activity
     * @param config   创建接口所需要的配置
     * @return 接口对象，config 为 null 时为 null
     * @see DouYinOpenConfig
     */
    public static com.bytedance.sdk.open.douyin.api.a create(Activity activity, DouYinOpenConfig config) {
        // Unlike init, this does not check clientKey, so an empty key still produces an object,
        // and the global config is left unchanged.
        if (config != null) {
            com.bytedance.sdk.open.aweme.authorize.a authApi = new com.bytedance.sdk.open.aweme.authorize.a(activity, config.clientKey);
            com.bytedance.sdk.open.aweme.share.d shareApi = new com.bytedance.sdk.open.aweme.share.d(activity, config.clientKey);
            e mobileApi = new e(activity, config.clientKey);
            d thirdPlatform = new d(activity, config.clientKey);
            return new com.bytedance.sdk.open.douyin.c.a(activity, authApi, shareApi, mobileApi,thirdPlatform);
        }
        return null;
    }

    /**
     * 保存全局配置，必须在 {@link DouYinOpenApiFactory#create(Activity)} 之前调用
     *
     * @param config 初始化所需要的配置，clientKey 不能为空
     * @return 是否初始化成功，true 成功，false 失败
     * @see DouYinOpenConfig
     */
    public static boolean init(DouYinOpenConfig config) {
        // A rejected config leaves any earlier stored config in place instead of clearing it.
        if (config == null || TextUtils.isEmpty(config.clientKey)) {
            return false;
        }
        // Later successful calls replace the config; objects already made keep the key they got.
        sConfig = config;
        return true;
    }
}
