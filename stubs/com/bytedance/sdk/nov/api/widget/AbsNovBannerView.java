// Stand-in for the Nov short-story SDK (not served here): base of an app-made banner view.
package com.bytedance.sdk.nov.api.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsNovBannerView extends FrameLayout {
    public AbsNovBannerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public abstract void updateByTheme(int currentThemeColor);

    public abstract int getRealMeasureHeight();
}
