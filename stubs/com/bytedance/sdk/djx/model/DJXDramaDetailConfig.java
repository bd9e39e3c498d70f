// Stand-in for the DJX drama SDK (not served here): player options; only the unlock settings act, the display switches are kept as set.
package com.bytedance.sdk.djx.model;

import android.view.View;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

public class DJXDramaDetailConfig {
    /**
     * Neither adMode nor adListener is read anywhere in this stub, so no ad mode changes the
     * unlock flow, and no player ad events ever reach adListener.
     */
    public DJXDramaUnlockAdMode adMode;
    /** Episodes 1..freeSet play without unlocking. */
    public int freeSet;
    public IDJXDramaUnlockListener unlockListener;
    public Object adListener;

    public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode adMode, int freeSet, IDJXDramaUnlockListener listener) {
        DJXDramaDetailConfig c = new DJXDramaDetailConfig();
        c.adMode = adMode; c.freeSet = freeSet; c.unlockListener = listener;
        return c;
    }

    public DJXDramaDetailConfig adListener(Object listener) { adListener = listener; return this; }
    public DJXDramaDetailConfig infiniteScrollEnabled(boolean on) { return this; }
    public DJXDramaDetailConfig hideLikeButton(boolean hide) { return this; }
    public DJXDramaDetailConfig hideFavorButton(boolean hide) { return this; }
    public DJXDramaDetailConfig hideRewardDialog(boolean hide) { return this; }
    public DJXDramaDetailConfig hideBack(boolean hide, View.OnClickListener onBack) { return this; }
    public DJXDramaDetailConfig hideTopInfo(boolean hide) { return this; }
    public DJXDramaDetailConfig hideBottomInfo(boolean hide) { return this; }
    public DJXDramaDetailConfig hideMore(boolean hide) { return this; }
    public DJXDramaDetailConfig hideCellularToast(boolean hide) { return this; }
    public DJXDramaDetailConfig setScriptTipsTopMargin(int px) { return this; }
    public DJXDramaDetailConfig setIcpTipsBottomMargin(int px) { return this; }
    public DJXDramaDetailConfig setTopOffset(int px) { return this; }
    public DJXDramaDetailConfig setBottomOffset(int px) { return this; }
}
