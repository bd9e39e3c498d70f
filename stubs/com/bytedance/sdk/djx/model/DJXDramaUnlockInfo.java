// Stand-in for the DJX drama SDK (not served here): what the app confirms to unlock (lockSet episodes of dramaId).
package com.bytedance.sdk.djx.model;

public class DJXDramaUnlockInfo {
    public final long dramaId;
    public final int lockSet;
    /** UNLOCKTYPE_CONTINUES offers the next run of locked episodes once these are unlocked; null does not. */
    public final DJXUnlockModeType modeType;

    /** Method, flags and extra object have no use in this stand-in. */
    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean flag, Object extra, boolean trailingFlag) {
        this(dramaId, lockSet, method, flag, extra, trailingFlag, null);
    }

    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean flag, Object extra, boolean trailingFlag,
                              DJXUnlockModeType modeType) {
        this.dramaId = dramaId;
        this.lockSet = lockSet;
        this.modeType = modeType;
    }
}
