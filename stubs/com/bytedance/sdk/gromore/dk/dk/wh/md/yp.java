// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): wraps a mediated ad for its mediation manager.
package com.bytedance.sdk.gromore.dk.dk.wh.md;

import com.bytedance.msdk.v.kt.cy;

public class yp {
    public final cy ad;

    public yp(cy ad) {
        this.ad = ad;
    }
}
