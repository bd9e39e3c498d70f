// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): helper info of a mediated ad (two strings).
package com.bytedance.msdk.api;

public class dk_2 {
    public String dk;
    public String yp;
}
