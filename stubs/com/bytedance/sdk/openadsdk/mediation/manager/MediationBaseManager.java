// Stand-in for the Pangle/GroMore mediation SDK (not served here): an ad's mediation info.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
