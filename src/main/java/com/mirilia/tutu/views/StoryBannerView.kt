/*
 * A banner view built on AbsNovBannerView. It reports whatever height setRealMeasureHeight last
 * stored, which is zero until that method is called. Each theme change shows a long toast with the
 * new color value.
 */
package com.mirilia.tutu.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast
import com.bytedance.sdk.nov.api.widget.AbsNovBannerView

class StoryBannerView
constructor(context: Context, attrs: AttributeSet?) :
    AbsNovBannerView(context, attrs) {
    private var measureHeight = 0


    override fun updateByTheme(currentThemeColor: Int) {
        Toast.makeText(
            context,
            "当前主题色：@ColorInt=$currentThemeColor",
            Toast.LENGTH_LONG
        ).show()
    }

    override fun getRealMeasureHeight(): Int {
        return measureHeight
    }

    fun setRealMeasureHeight(realMeasureHeight: Int) {
        measureHeight = realMeasureHeight
    }
}
