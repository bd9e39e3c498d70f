// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): interaction callbacks of a mediated ad.
package com.bytedance.msdk.api.kt.dk.p;

import android.app.Activity;

public interface kt {
    void yp();
    void v();
    void dk();
    Activity getActivity();
    void kt();
}
