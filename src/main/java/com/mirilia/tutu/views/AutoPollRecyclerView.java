/*
 * Makes a RecyclerView scroll itself. startPolling posts a ScrollTask that moves the list by 2
 * pixels on each axis and reposts itself every 16 ms while both polling and started are set. A
 * touch down stops the chain and lifting the finger restarts it, so auto-scroll pauses only while
 * the list is being touched. When the list cannot move further down, a LoopLayoutManager is told
 * the scroll went idle.
 */
package com.mirilia.tutu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 可以自动循环滚动的RecyclerView
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * Only read and written through getCycleNum and setCycleNum here.
     */
    public int cycleNum = 4;
    //滚动任务
    public ScrollTask scrollTask = new ScrollTask(this);
    //是否开启循环滚动
    public boolean started;
    //是否循环滚动
    public boolean polling;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean isPolling(AutoPollRecyclerView recyclerView) {
        return recyclerView.polling;
    }

    public static boolean isStarted(AutoPollRecyclerView recyclerView) {
        return recyclerView.started;
    }

    /**
     * 开启循环滚动
     */
    public void startPolling() {
        // Removing any pending task first keeps a single 16 ms chain alive; a second chain running
        // alongside would double the scroll speed.
        if (polling) {
            stopPolling();
        }
        started = true;
        polling = true;
        postDelayed(scrollTask, 16);
    }

    /**
     * 停止循环滚动
     */
    public void stopPolling() {
        // started is left set, so the release branch of onTouchEvent can resume polling after a
        // touch stopped it.
        polling = false;

        removeCallbacks(scrollTask);
    }

    /**
     * 获取循环数目
     */
    public int getCycleNum() {
        return cycleNum;
    }

    /**
     * 设置循环数目
     */
    public void setCycleNum(int cycleNum) {
        this.cycleNum = cycleNum;
    }

    /**
     * 循环滚动任务
     */
    public static class ScrollTask implements Runnable {
        public final WeakReference<AutoPollRecyclerView> viewRef;

        public ScrollTask(AutoPollRecyclerView recyclerView) {
            viewRef = new WeakReference<>(recyclerView);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = viewRef.get();
            if (recyclerView != null && isPolling(recyclerView) && isStarted(recyclerView)) {
                recyclerView.scrollBy(2, 2);
                // A positive direction means downward; when the list cannot move 5 more pixels
                // down, the layout manager is sent an idle state.
                if (!recyclerView.canScrollVertically(5)) {
                    if (recyclerView.getLayoutManager() instanceof LoopLayoutManager) {
                        ((LoopLayoutManager) recyclerView.getLayoutManager()).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
                    }
                }
                recyclerView.postDelayed(recyclerView.scrollTask, 16);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (polling) {
                    stopPolling();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (started)
                    //触摸结束后继续滚动
                    startPolling();
                break;
        }
        return super.onTouchEvent(e);
    }

}
