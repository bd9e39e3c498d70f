// Stand-in for the Nov short-story SDK (not served here): base of an app-made page view.
package com.bytedance.sdk.nov.api.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsNovPageView extends FrameLayout {
    public AbsNovPageView(Context context) { super(context); }

    public AbsNovPageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public AbsNovPageView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public abstract void updateByTheme(int currentThemeColor);
}
