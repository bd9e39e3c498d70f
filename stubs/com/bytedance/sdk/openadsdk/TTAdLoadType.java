// Stand-in for the Pangle/CSJ ad SDK (not served here): what an ad request is for.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
