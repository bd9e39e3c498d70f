// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): base of a mediated ad bridged to the ad SDK; values() starts empty and call() answers nothing.
package com.bytedance.sdk.openadsdk.x.yp.yp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.dk.dk.dk.dk.b;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;

public abstract class yp implements Bridge {
    @Override
    public ValueSet values() {
        return b.a().m();
    }

    /**
     * This answers null for any code and ignores the arguments, whereas the SDK's bridges answer
     * according to the code.
     */
    @Override
    public <T> T call(int code, ValueSet args, Class<T> resultType) {
        return null;
    }

    public abstract com.bytedance.sdk.openadsdk.mediation.manager.dk.yp.dk.wh p();
    public abstract void wh();
    public abstract void la();
    public abstract void yp(ViewGroup container);
    public abstract void dk(ViewGroup container);
    public abstract void dk(ViewGroup container, Activity activity);
    public abstract Map<String, Object> a();
    public abstract int[] md();
    public abstract int kt();
    public abstract View dk();
    public abstract View v();
    public abstract View yp();
    public abstract void dk(com.bytedance.sdk.openadsdk.kt.dk.yp.dk.dk listener);
    public abstract void dk(com.bytedance.sdk.openadsdk.kt.dk.yp.dk.v listener);
    public abstract void dk(com.bytedance.sdk.openadsdk.kt.dk.yp.dk.yp listener);
    public abstract void dk(Double price);
    public abstract void dk(Double price, String reason, String winner);
    public abstract void yp(Double price);
    public abstract void dk(com.bytedance.sdk.openadsdk.x.yp.dk.yp callback);
    public abstract void dk(com.bytedance.sdk.openadsdk.x.yp.dk.dk callback);
}
