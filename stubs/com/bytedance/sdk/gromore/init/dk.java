// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): the mediation SDK's init singleton.
package com.bytedance.sdk.gromore.init;

public class dk {
    private static final dk INSTANCE = new dk();

    public static Object dk() {
        return INSTANCE;
    }
}
