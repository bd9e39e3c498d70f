// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): close listener of a mediated ad.
package com.bytedance.sdk.openadsdk.kt.dk.yp.dk;

public interface dk {
    void dk(com.bytedance.sdk.openadsdk.x.yp.yp.yp ad, int code);
    void dk(com.bytedance.sdk.openadsdk.x.yp.yp.yp ad);
    void yp(com.bytedance.sdk.openadsdk.x.yp.yp.yp ad);
}
