// Stand-in for the Pangle/CSJ ad SDK (not served here): a feed ad (type only; the app holds one in a bean).
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
}
