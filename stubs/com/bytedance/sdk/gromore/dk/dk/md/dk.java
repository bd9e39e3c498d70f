// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): the mediation manager of a wrapped mediated ad.
package com.bytedance.sdk.gromore.dk.dk.md;

public class dk implements com.bytedance.sdk.openadsdk.mediation.manager.dk.yp.dk.wh {
    public final com.bytedance.sdk.gromore.dk.dk.wh.md.yp ad;

    public dk(com.bytedance.sdk.gromore.dk.dk.wh.md.yp ad) {
        this.ad = ad;
    }
}
