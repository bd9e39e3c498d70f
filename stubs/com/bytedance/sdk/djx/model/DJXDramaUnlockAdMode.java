// Stand-in for the DJX drama SDK (not served here): MODE_SPECIFIC = the app shows its own reward ad (showCustomAd).
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode { MODE_SPECIFIC }
