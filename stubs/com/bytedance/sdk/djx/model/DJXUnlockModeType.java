// Stand-in for the DJX drama SDK (not served here): unlock a run of episodes.
package com.bytedance.sdk.djx.model;

public enum DJXUnlockModeType { UNLOCKTYPE_CONTINUES }
