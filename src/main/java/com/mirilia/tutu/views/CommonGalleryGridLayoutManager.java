/*
 * Thin GridLayoutManager subclass that only forwards its constructor arguments; span count,
 * orientation and reversal behave as in the library class.
 */
package com.mirilia.tutu.views;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager for the drama grid.
 */
public class CommonGalleryGridLayoutManager extends GridLayoutManager {

    public CommonGalleryGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
