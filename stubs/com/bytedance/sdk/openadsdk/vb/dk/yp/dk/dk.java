// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): receives the helper info of a mediated ad.
package com.bytedance.sdk.openadsdk.vb.dk.yp.dk;

public interface dk {
    void dk(com.bytedance.sdk.openadsdk.x.yp.yp.yp ad, com.bytedance.sdk.gromore.dk.dk.dk_2 info);
}
