// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): display listener of a mediated ad.
package com.bytedance.sdk.openadsdk.kt.dk.yp.dk;

public interface v {
    void dk(com.bytedance.sdk.openadsdk.x.yp.yp.yp ad);
    void yp();
    void dk();
}
