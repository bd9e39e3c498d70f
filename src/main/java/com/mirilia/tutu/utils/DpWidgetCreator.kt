/*
 * Builds Draw video-feed widgets by passing the given params unchanged to the factory from
 * DPSdk.factory(), which createDrawWidget looks up again on every call instead of caching.
 */
package com.mirilia.tutu.utils

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.dp.IDPWidgetFactory

/**
 * DP Widget创建工具类
 * 负责创建DP Widget
 */
object DpWidgetCreator {

    /**
     * 创建Draw视频流Widget
     */
    fun createDrawWidget(params: DPWidgetDrawParams): IDPWidget {
        val factory = getFactory()
        return factory.createDraw(params)
    }

    /**
     * 获取DPWidget工厂
     */
    fun getFactory(): IDPWidgetFactory {
        return DPSdk.factory()
    }

}
