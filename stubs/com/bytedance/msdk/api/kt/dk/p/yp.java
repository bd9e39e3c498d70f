// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): close and helper-info callbacks of a mediated ad.
package com.bytedance.msdk.api.kt.dk.p;

import com.bytedance.msdk.api.dk_2;

public interface yp {
    void dk(int code);
    void yp(int code);
    void w_();
    void d_(dk_2 info);
    void wh();
}
