/*
 * Page view built on an SDK base class. Every constructor inflates layout_middle_ad into this view
 * and keeps its content container, which getContentLayout hands out for callers to fill.
 * updateByTheme only shows a short toast naming the theme colour it was given.
 */
package com.mirilia.tutu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.nov.api.widget.AbsNovPageView;
import com.mirilia.tutu.R;

public class StoryMiddleAdPage extends AbsNovPageView {

    public FrameLayout contentLayout;

    public StoryMiddleAdPage(@NonNull Context context) {
        super(context);
        initViews();
    }

    public StoryMiddleAdPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StoryMiddleAdPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // Passing this view as root attaches the inflated layout directly, so the container can be
        // found with findViewById on this view.
        FrameLayout.inflate(getContext(), R.layout.layout_middle_ad, this);
        contentLayout = findViewById(R.id.story_content_container);
    }

    @Override
    public void updateByTheme(int currentThemeColor) {
        Toast.makeText(getContext(), "当前主题色: currentThemeColor=" + currentThemeColor, Toast.LENGTH_SHORT).show();
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }
}
