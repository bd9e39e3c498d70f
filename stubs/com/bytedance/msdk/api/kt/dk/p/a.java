// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): display callbacks of a mediated ad.
package com.bytedance.msdk.api.kt.dk.p;

public interface a {
    void dk();
    void yp();
}
