/*
 * Vertical list layout that stacks items at their measured sizes and scrolls by tracking its own
 * scrollOffset. onLayoutChildren measures every adapter item once, stores its Rect in itemRects
 * and derives maxScroll from the total height. scrollVerticallyBy clamps each move and then calls
 * layoutVisibleItems. That method attaches only items whose Rect meets the viewport shifted by
 * scrollOffset.
 */
package com.lanbetra.achievement.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class MyLayoutManager extends RecyclerView.LayoutManager {

    int maxScroll = 0; //最大滚动范围
    int scrollOffset = 0; //需要滚动的距离
    /**
     * Keyed by adapter position; each Rect starts at x 0 and at the summed height of the items
     * above.
     */
    private SparseArray itemRects = new SparseArray(); //保存每个item的位置

    public MyLayoutManager() {
    }

    //见父类
    //no op
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Recycles children whose decorated bounds miss displayRect, then places each item whose Rect
     * meets it, moved up by scrollOffset; stored Rects hold no padding, so items start at the
     * view's own edge.
     */
    private void layoutVisibleItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //RecyclerView初始化的尺寸为零,在这里不会做任何事情,一旦我们设置了mAdapter,RecyclerView会触发一次布局,
        //在其中再次调用此方法
        if (state.isPreLayout()) {
            return;
        }

        Rect displayRect = new Rect(
                getPaddingLeft(), getPaddingTop() + scrollOffset, getWidth() - getPaddingLeft()
                - getPaddingRight(), scrollOffset + getHeight() - getPaddingTop() - getPaddingBottom());

        Rect childRect = new Rect();

        //回收delete的View
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            childRect.left = getDecoratedLeft(child);
            childRect.top = getDecoratedTop(child);
            childRect.right = getDecoratedRight(child);
            childRect.bottom = getDecoratedBottom(child);
            if (!Rect.intersects(displayRect, childRect)) {
                removeAndRecycleView(child, recycler);
            }
        }

        //重新显示需要出现在屏幕的子View
        for (int i = 0; i < getItemCount(); i++) {
            if (Rect.intersects(displayRect, (Rect) itemRects.get(i))) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                Rect rect = (Rect) itemRects.get(i);
                layoutDecorated(view, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
            }
        }
    }

    //见父类
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //1. 没有任何item时回收所有View，正在预布局时不做任何操作。
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        //2. 分离所有已存在的item，这里仅仅是分离，而不是remove，因此不是销毁，所以 后面可以复用
        detachAndScrapAttachedViews(recycler);
        //3. 布局子View
        int childTop = 0;
        int itemCount = getItemCount();
        // Every item is fetched and measured on each full layout, so cost grows with adapter size
        // rather than with what is visible.
        for (int j = 0; j < itemCount; j++) {
            View view = recycler.getViewForPosition(j);
            addView(view);
            //Measure child view(必须要做这一步)
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            Rect rect = (Rect) itemRects.get(j);
            if (rect == null) {
                rect = new Rect();
            }
            rect.set(0, childTop, width, childTop + height);
            itemRects.put(j, rect);
            //补上高度
            childTop += height;
        }
        // Only the Rects are kept. With 2500 px of items in a 1000 px view with 20 px top and
        // bottom padding, maxScroll becomes 2500 - 1000 + 40 = 1540; shorter content still allows
        // 40.
        removeAndRecycleAllViews(recycler);
        //剩余空间不足的时候要调整此值
        int heightSpace = Math.max(childTop, getHeight());
        //满屏的时候可滑动的最大值
        maxScroll = heightSpace - getHeight() + getPaddingBottom() + getPaddingTop();
        //4. 回收并显示child view
        layoutVisibleItems(recycler, state);
    }

    //每次滚动的时候，都要重新回收旧的view ，并显示新的view
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // Keeps scrollOffset within -paddingTop..maxScroll: with paddingTop 20 at offset 10, a
        // request of -50 becomes -30; the returned value is the distance actually moved.
        int targetOffset = scrollOffset + dy;
        if (targetOffset > maxScroll) {
            dy = maxScroll - scrollOffset;
        } else if (targetOffset < -getPaddingTop()) {
            dy = -getPaddingTop() - scrollOffset;
        }
        scrollOffset += dy;
        offsetChildrenVertical(-dy);
        layoutVisibleItems(recycler, state);
        return dy;
    }

}
