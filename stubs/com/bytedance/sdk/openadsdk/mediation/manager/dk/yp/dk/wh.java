// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): the mediation manager of a mediated ad (type only).
package com.bytedance.sdk.openadsdk.mediation.manager.dk.yp.dk;

public interface wh {
}
