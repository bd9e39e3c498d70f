// Stand-in for the DJX drama SDK (not served here): what the app confirms to unlock (lockSet episodes of dramaId).
package com.bytedance.sdk.djx.model;

public class DJXDramaUnlockInfo {
    public final long dramaId;
    public final int lockSet;

    /** Method, flags, extra object and mode type have no use in this stand-in. */
    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean flag, Object extra, boolean trailingFlag) {
        this(dramaId, lockSet, method, flag, extra, trailingFlag, null);
    }

    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean flag, Object extra, boolean trailingFlag,
                              DJXUnlockModeType modeType) {
        this.dramaId = dramaId;
        this.lockSet = lockSet;
    }
}
