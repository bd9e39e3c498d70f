// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): helper info handed to the ad SDK side (two strings).
package com.bytedance.sdk.gromore.dk.dk;

public class dk_2 {
    public final String dk;
    public final String yp;

    public dk_2(String dk, String yp) {
        this.dk = dk;
        this.yp = yp;
    }
}
