package com.mirilia.tutu.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager for the app's list screens.
 */
public class CommonGalleryLayoutManager extends LinearLayoutManager {

    public CommonGalleryLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
