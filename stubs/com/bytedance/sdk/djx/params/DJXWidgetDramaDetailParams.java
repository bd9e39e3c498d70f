// Stand-in for the DJX drama SDK (not served here): which drama and episode the player opens.
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

public class DJXWidgetDramaDetailParams {
    public long id;
    public int index;
    public DJXDramaDetailConfig config;

    public enum DJXDramaEnterFrom { DEFAULT }

    public static DJXWidgetDramaDetailParams obtain(long id, int index, DJXDramaDetailConfig config) {
        DJXWidgetDramaDetailParams p = new DJXWidgetDramaDetailParams();
        p.id = id; p.index = index; p.config = config;
        return p;
    }

    /** Start position, source id and entry point: this player has no use for them. */
    public DJXWidgetDramaDetailParams currentDuration(int millis) { return this; }
    public DJXWidgetDramaDetailParams fromGid(String gid) { return this; }
    public DJXWidgetDramaDetailParams from(DJXDramaEnterFrom enterFrom) { return this; }
}
