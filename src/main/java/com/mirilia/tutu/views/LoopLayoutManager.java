/*
 * Lays out RecyclerView items as an endless loop by wrapping adapter positions modulo the item
 * count, so the data repeats with no start or end. onLayoutChildren scraps the current children
 * and fillFromTop stacks items from the top padding downward. Each vertical scroll shifts all
 * children, adds wrapped items on the edge that opened up, and recycles those pushed past the
 * other edge, reporting the full distance as consumed. smoothScrollToPosition runs a
 * CenterSmoothScroller whose speed is read from speedPerPixel.
 */
package com.mirilia.tutu.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义循环滚动LayoutManager,继承自LinearLayoutManager
 */
public class LoopLayoutManager extends LinearLayoutManager {
    public LoopLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // Kept so updateSpeedPerPixel can read the display density later.
        this.context = context;
    }

    //Context对象用于更新速度
    public Context context;
    //滚动速度
    public float speedPerPixel = 0.001f;

    /**
     * 填充水平方向视图
     * @param toLeft 是否向左填充
     */
    public final void fillHorizontal(RecyclerView.Recycler recycler, boolean toLeft) {
        //如果布局中没有子视图，直接返回
        if (getChildCount() == 0) {
            return;
        }

        //向右新增
        if (toLeft) {
            View lastView = getChildAt(getChildCount() - 1);
            int lastPos = getPosition(lastView);
            //判断一下最后一位View有没有超出可视有边界
            while (lastView.getRight() < getWidth() - getPaddingRight()) {
                //获取下一个位置
                int pos = lastPos + 1;
                //计算下一个位置是否超出总共数据的总数
                pos %= getItemCount();
                // A step past the end wraps to the start; with 5 items and lastPos 4, pos is 5 % 5
                // = 0.
                while (pos < 0) {
                    pos += getItemCount();
                }
                //获取视图并添加
                View child = recycler.getViewForPosition(pos);
                lastPos = pos;
                addView(child);
                //测量子视图
                measureChildWithMargins(child, 0, 0);
                //计算布局坐标
                int l = lastView.getRight();
                int t = getPaddingTop();
                int r = l + getDecoratedMeasuredWidth(child);
                int b = t + getDecoratedMeasuredHeight(child);
                //布局子视图
                layoutDecorated(child, l, t, r, b);
                lastView = child;
            }
        }
        //向左新增
        else {
            View firstView = getChildAt(0);
            int firstPos = getPosition(firstView);
            while (firstView.getLeft() > getPaddingLeft()) {
                //获取下一个位置
                int pos = firstPos - 1;
                //计算下一个位置是否超出总共数据的总数
                pos %= getItemCount();
                // Java's % keeps the sign of the dividend, so from firstPos 0 with 5 items pos is
                // -1 % 5 = -1, and adding 5 gives 4, the last item.
                while (pos < 0) {
                    pos += getItemCount();
                }
                View child = recycler.getViewForPosition(pos);
                firstPos = pos;
                // Index 0 puts the new view first in child order, which the fill and recycle loops
                // rely on to find the first and last views.
                addView(child, 0);
                //测量子视图
                measureChildWithMargins(child, 0, 0);
                //计算布局坐标
                int r = firstView.getLeft();
                int b = getPaddingTop();
                int l = r - getDecoratedMeasuredWidth(child);
                int t = b + getDecoratedMeasuredHeight(child);
                //布局子视图
                layoutDecorated(child, l, b, r, t);
                firstView = child;
            }
        }
    }

    /**
     * 填充竖直方向视图
     * @param toTop 是否向上填充
     */
    public final void fillVertical(RecyclerView.Recycler recycler, boolean toTop) {
        // 如果布局中没有子视图，直接返回
        if (getChildCount() == 0) {
            return;
        }

        // 向下新增
        if (toTop) {
            // Appends while the last child's bottom is above the bottom padding edge, placing each
            // new item directly under the previous one at the left padding.
            View lastView = getChildAt(getChildCount() - 1);
            int lastPos = getPosition(lastView);
            // 判断最后一位 View 是否超出可视边界
            while (lastView.getBottom() < getHeight() - getPaddingBottom()) {
                // 获取下一个位置
                int pos = lastPos + 1;
                // 计算下一个位置是否超出总共数据的总数
                pos %= getItemCount();
                while (pos < 0) {
                    pos += getItemCount();
                }
                // 获取视图并添加
                View child = recycler.getViewForPosition(pos);
                lastPos = pos;
                addView(child);
                // 测量子视图
                measureChildWithMargins(child, 0, 0);
                // 计算布局坐标
                int l = getPaddingLeft();
                int t = lastView.getBottom();
                int r = l + getDecoratedMeasuredWidth(child);
                int b = t + getDecoratedMeasuredHeight(child);
                // 布局子视图
                layoutDecorated(child, l, t, r, b);
                lastView = child;
            }
        }
        // 向上新增
        else {
            View firstView = getChildAt(0);
            int firstPos = getPosition(firstView);
            // Prepends while a gap remains above the first child; each new item's bottom is set to
            // the old first child's top.
            while (firstView.getTop() > getPaddingTop()) {
                // 获取上一个位置
                int pos = firstPos - 1;
                // 计算上一个位置是否超出总共数据的总数
                pos %= getItemCount();
                while (pos < 0) {
                    pos += getItemCount();
                }
                // 获取视图并添加
                View child = recycler.getViewForPosition(pos);
                firstPos = pos;
                addView(child, 0);
                // 测量子视图
                measureChildWithMargins(child, 0, 0);
                // 计算布局坐标
                int l = getPaddingLeft();
                int r = l + getDecoratedMeasuredWidth(child);
                int b = firstView.getTop();
                int t = b - getDecoratedMeasuredHeight(child);
                // 布局子视图
                layoutDecorated(child, l, t, r, b);
                firstView = child;
            }
        }
    }

    /**
     * 填满当前屏幕区域
     */
    public final void fillFromTop(RecyclerView.Recycler recycler) {
        // Needs getItemCount() > 0, which onLayoutChildren checks first. Positions repeat from 0:
        // with 3 items and room for 7 rows, it adds 0, 1, 2, 0, 1, 2, 0.
        int top = getPaddingTop();
        int count = 0;
        // The <= test keeps adding until top passes the bottom edge, so the last row may hang
        // partly off screen and the area is filled with no gap.
        while (top <= getHeight() - getPaddingBottom()) {
            View child = recycler.getViewForPosition(count % getItemCount());
            addView(child);
            //测量子视图
            measureChildWithMargins(child, 0, 0);
            //计算布局坐标
            int l = getPaddingLeft();
            int t = top;
            int r = l + getDecoratedMeasuredWidth(child);
            int b = t + getDecoratedMeasuredHeight(child);
            //布局子视图
            layoutDecorated(child, l, t, r, b);
            count++;
            top += getDecoratedMeasuredHeight(child);
        }
    }

    /**
     * 回收竖直方向已滚出屏幕范围的视图
     */
    public final void recycleOffscreenVertically(boolean toTop, RecyclerView.Recycler recycler) {
        // 向下滚动时回收上边
        if (toTop) {
            // Walks from the first child and stops at the first one still reaching into view;
            // removal shifts later children down one index, so i-- makes the next pass re-check
            // the same index.
            for (int i = 0; getChildAt(i) != null; i++) {
                View child = getChildAt(i);
                if (child.getBottom() < getPaddingTop()) {
                    removeAndRecycleView(child, recycler);
                    i--;
                } else {
                    break;
                }
            }
        }
        // 向上滚动时回收下边
        else {
            // Walks back from the last child, recycling those whose top lies below the bottom
            // padding edge, and stops at the first one still in view.
            for (int i = getChildCount() - 1; getChildAt(i) != null; i--) {
                View child = getChildAt(i);
                if (child.getTop() > getHeight() - getPaddingBottom()) {
                    removeAndRecycleView(child, recycler);
                } else {
                    break;
                }
            }
        }
    }

    //************************以下方法需要重写**************************

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //如果没有item，直接返回
        if (getItemCount() <= 0) {
            // With no items nothing can be placed, and the modulo in the fill methods would divide
            // by zero.
            return;
        }
        //跳过preLayout，preLayout主要用于支持动画
        if (state.isPreLayout()) {
            return;
        }
        // All attached views go to scrap first, so fillFromTop rebuilds the screen starting at
        // position 0 and the current scroll offset is dropped.
        detachAndScrapAttachedViews(recycler);
        //填充视图
        fillFromTop(recycler);
    }

    /**
     * 使用居中的平滑滚动器滚动到指定位置
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
            int position) {
        CenterSmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Smooth scroller that brings the target's centre to the centre of the RecyclerView rather
     * than lining up an edge.
     */
    public class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        //  对齐到起始位置
        @Override
        public int getVerticalSnapPreference() {
            // -1 equals LinearSmoothScroller.SNAP_TO_START; calculateDtToFit ignores
            // snapPreference, so this value does not change the distance.
            return -1;
        }

        /**
         * 计算将视图中心移动到容器中心所需的距离
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Box 0..1000 and view 100..300 give box centre 500 minus view centre 200 = 300, a
            // 300-pixel downward shift that puts the view's centre at 500.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // LinearSmoothScroller treats this value as milliseconds per pixel, so the default
            // 0.001 makes the scroll nearly instant until updateSpeedPerPixel raises it.
            return LoopLayoutManager.getSpeedPerPixel(LoopLayoutManager.this);
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // The direction toward the target comes from the outer LinearLayoutManager.
            return LoopLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    public void updateSpeedPerPixel() {
        // With density 2 this gives 6 ms per pixel, so 100 pixels take about 600 ms.
        this.speedPerPixel = 3 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 水平方向滚动方法
     * @param dx 应该滚动的距离
     * @return 返回实际滚动的距离
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //偏移当前所有的子视图
        offsetChildrenHorizontal(-dx);
        //发生滑动时填充新的View,并回收边界外的View
        fillHorizontal(recycler, dx > 0);
        recycleOffscreenVertically(dx > 0, recycler);
        // Returning dx reports every pixel as consumed.
        return dx;
    }

    /**
     * 竖直方向滚动方法
     * @param dy 应该滚动的距离
     * @return 返回实际滚动的距离
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 偏移当前所有的子视图
        offsetChildrenVertical(-dy);
        // 根据滚动方向填充视图
        fillVertical(recycler, dy > 0);
        // 回收滚出屏幕范围的视图
        recycleOffscreenVertically(dy > 0, recycler);
        // Returning the full dy means RecyclerView treats each scroll as fully consumed, with no
        // end in either direction.
        return dy;
    }

    /**
     * Constructor RecyclerView uses when the layout manager is named in XML; it also keeps the
     * context for updateSpeedPerPixel.
     */
    public LoopLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Static accessor through which CenterSmoothScroller reads the current speed.
     */
    public static float getSpeedPerPixel(LoopLayoutManager manager) {
        return manager.speedPerPixel;
    }
}
