// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): a mediated ad that holds its listeners (public, so a host can fire them) and has no views or data.
package com.bytedance.msdk.v.kt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.kt.dk.p.a;
import com.bytedance.msdk.api.kt.dk.p.kt;
import com.bytedance.msdk.api.kt.dk.yp_2;

import java.util.HashMap;
import java.util.Map;

public class cy {
    public com.bytedance.msdk.api.kt.dk.p.yp closeListener;
    public a displayListener;
    public kt interactionListener;
    public yp_2 auctionListener;

    public void dk(com.bytedance.msdk.api.kt.dk.p.yp listener) { closeListener = listener; }
    public void dk(a listener) { displayListener = listener; }
    public void dk(kt listener) { interactionListener = listener; }
    public void dk(yp_2 listener) { auctionListener = listener; }

    /** Destroys the ad: its listeners are dropped. */
    public void kv() {
        closeListener = null;
        displayListener = null;
        interactionListener = null;
        auctionListener = null;
    }

    public void yp(ViewGroup container) { }
    public void dk(ViewGroup container) { }
    public void dk(ViewGroup container, Activity activity) { }
    public Map<String, Object> vb() { return new HashMap<>(); }
    public int[] wg() { return new int[0]; }
    public View bf() { return null; }
    public int ox() { return 0; }
    public View za() { return null; }
    public View fl() { return null; }
}
