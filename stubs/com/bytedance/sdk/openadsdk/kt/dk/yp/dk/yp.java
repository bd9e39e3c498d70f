// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): interaction listener of a mediated ad.
package com.bytedance.sdk.openadsdk.kt.dk.yp.dk;

public interface yp {
    void yp();
    void dk();
    void dk(com.bytedance.sdk.openadsdk.x.yp.yp.yp ad);
}
