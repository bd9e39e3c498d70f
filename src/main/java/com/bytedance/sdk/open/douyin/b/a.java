/*
 * Turns a Bundle into a model by type. Type 7 builds a request that is passed to resp.c, and type
 * 8 builds a response that is passed to resp.a, each only when its a() check passes. It returns
 * true only on delivery; null data or resp, any other type, or a failed check give false.
 */
package com.bytedance.sdk.open.douyin.b;

import android.os.Bundle;

import com.bytedance.sdk.open.douyin.model.c;

/**
 * 按类型从 Bundle 解析请求或响应，校验通过后交给回调
 */
public class a implements com.bytedance.sdk.open.aweme.common.handler.b {
    @Override
    public boolean a(int type, Bundle data, com.bytedance.sdk.open.aweme.common.handler.a resp) {
        if (data != null && resp != null) {
            if (type == 7) {
                com.bytedance.sdk.open.douyin.model.b authReq = new com.bytedance.sdk.open.douyin.model.b(data);
                if (authReq.a()) {
                    resp.c(authReq);
                    return true;
                }
                return false;
            }
            if (type == 8) {
                com.bytedance.sdk.open.aweme.common.model.b mobileAuthResp = new c(data);
                if (mobileAuthResp.a()) {
                    resp.a(mobileAuthResp);
                    return true;
                }
            }
        }
        return false;
    }
}
