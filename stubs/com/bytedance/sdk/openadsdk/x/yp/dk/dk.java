// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): a second ad callback type (type only).
package com.bytedance.sdk.openadsdk.x.yp.dk;

public interface dk {
}
