// Stand-in for the DJX drama SDK (not served here): one drama of the catalogue.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public long id;
    public String title;
    public String coverImage;
    /** Number of episodes. */
    public int total;
    /** Episode being shown, from 1. */
    public int index;

    public DJXDrama copy() {
        DJXDrama d = new DJXDrama();
        d.id = id; d.title = title; d.coverImage = coverImage; d.total = total; d.index = index;
        return d;
    }

    @Override
    public String toString() { return "DJXDrama{id=" + id + ", title=" + title + ", total=" + total + ", index=" + index + "}"; }
}
