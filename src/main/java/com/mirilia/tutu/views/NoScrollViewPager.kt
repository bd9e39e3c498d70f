package com.mirilia.tutu.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager
    /**
     * JvmOverloads generates the constructors that XML inflation needs; defStyleAttr and
     * defStyleRes are accepted but not passed to ViewPager.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    ViewPager(context, attrs) {

    /**
     * 不拦截事件，将触摸事件全部交由子view处理
     *
     * @param ev 触摸事件
     * @return 始终返回 false，不拦截
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // 不拦截，交由子view进行处理
        return false
    }

    /**
     * 不处理事件，return false 表示不处理事件。
     *
     * @param ev 触摸事件
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // With both intercept and touch returning false, swipes never change pages; only code can
        // switch the current item.
        return false
    }
}
