// Stand-in for the Pangle/CSJ ad SDK (not served here): a splash ad (the app only holds and destroys one).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface CSJSplashAd {
    MediationBaseManager getMediationManager();
}
