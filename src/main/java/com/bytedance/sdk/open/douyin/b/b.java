/*
 * Turns a Bundle into a share model by type. Type 5 builds a request that is passed to resp.c, and
 * type 6 builds a response that is passed to resp.a, each only when its a() check passes. It
 * returns true only on delivery; null data or resp, any other type, or a failed check give false.
 */
package com.bytedance.sdk.open.douyin.b;

import android.os.Bundle;

import com.bytedance.sdk.open.douyin.b_2;
import com.bytedance.sdk.open.douyin.c_2;

/**
 * 按类型从 Bundle 解析分享请求或响应，校验通过后交给回调
 */

public class b implements com.bytedance.sdk.open.aweme.common.handler.b {

    @Override
    public boolean a(int type, Bundle data, com.bytedance.sdk.open.aweme.common.handler.a resp) {
        if (data != null && resp != null) {
            if (type == 5) {
                com.bytedance.sdk.open.aweme.common.model.a shareReq = new b_2(data);
                if (shareReq.a()) {
                    resp.c(shareReq);
                    return true;
                }
                return false;
            }
            if (type == 6) {
                com.bytedance.sdk.open.aweme.common.model.b response = new c_2(data);
                if (response.a()) {
                    resp.a(response);
                    return true;
                }
            }
        }
        return false;
    }
}
