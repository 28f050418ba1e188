/*
 * Lays items out in pages of rows by columns cells that scroll horizontally. onLayoutChildren
 * measures every adapter item once, stores its cell in itemRects and sets maxScroll from the page
 * count. scrollHorizontallyBy clamps each move to 0..maxScroll and advances scrollOffset. Both
 * then call recycleAndLayout, which attaches only items whose cell meets the window shifted by
 * scrollOffset. Detaching resets the offset so the list reopens on page one.
 */
package com.lanbetra.achievement.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    int sidePadding = 0;
    int maxScroll = 0; //最大滚动范围
    int pageIndex = 0;
    int scrollOffset = 0; //需要滚动的距离
    /**
     * Keyed by adapter position; each Rect is relative to the top-left padding corner, page p
     * starting at p times the available width.
     */
    private SparseArray itemRects = new SparseArray(); //保存每个item的位置
    int horizontalPageOffset;
    int verticalPageOffset;
    int rows = 0;
    int columns = 0;
    int pageCount = 0;
    int itemWidth = 0;
    int itemHeight = 0;
    int itemsPerPage = 0;

    /**
     * 构建函数
     *
     * @param rows 每页的行数
     * @param columns 每行的item数
     */
    public HorizontalPageLayoutManager(int rows, int columns) {
        // rows and columns must be positive, since onLayoutChildren divides by both and by
        // itemsPerPage.
        this.rows = rows;
        this.columns = columns;
        this.itemsPerPage = rows * columns;

    }

    //见父类
    //no op
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * Runs after every layout and scroll: recycles attached children whose decorated bounds miss
     * displayRect, then fetches, measures and places each item whose stored cell meets it, shifted
     * left by scrollOffset.
     */
    private void recycleAndLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //RecyclerView初始化的尺寸为零,在这里不会做任何事情,一旦我们设置了mAdapter,RecyclerView会触发一次布局,
        //在其中再次调用此方法
        if (state.isPreLayout()) {
            return;
        }

        Rect displayRect = new Rect(
                getPaddingLeft() + scrollOffset, getPaddingTop(), getWidth() - getPaddingLeft()
                - getPaddingRight() + scrollOffset, getHeight() - getPaddingTop() - getPaddingBottom());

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
                measureChildWithMargins(view, horizontalPageOffset, verticalPageOffset);
                Rect rect = (Rect) itemRects.get(i);
                layoutDecorated(view, getPaddingLeft() + rect.left - scrollOffset, getPaddingTop() + rect.top,
                        getPaddingLeft() + rect.right - scrollOffset, getPaddingTop() + rect.bottom);
            }
        }
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getAvailableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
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

        // Cells split space evenly: 900 px and 3 columns give 300 px cells and
        // horizontalPageOffset 600, passed as used width so each child measures into about one
        // cell.
        itemWidth = getAvailableWidth() / columns;
        itemHeight = getAvailableHeight() / rows;
        horizontalPageOffset = (columns - 1) * itemWidth;
        verticalPageOffset = (rows - 1) * itemHeight;

        //计算总布局
        pageCount = getItemCount() / itemsPerPage + (getItemCount() % itemsPerPage == 0 ? 0 : 1);
        // E.g. 14 items at 6 per page give 2 + 1 = 3 pages, and 900 px available gives maxScroll
        // 1800.
        maxScroll = (pageCount - 1) * getAvailableWidth();
        // Pulls a kept offset back when the item count shrinks, so the view never rests past the
        // last page.
        scrollOffset = Math.min(scrollOffset, maxScroll);
        //2. 分离所有已存在的item，这里仅仅是分离，而不是remove，因此不是销毁，所以 后面可以复用
        detachAndScrapAttachedViews(recycler);
        //3. 布局子View
        int totalCount = getItemCount();
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            //记录每一页
            for (int row = 0; row < rows; row++) {
                for (int column = 0; column < columns; column++) {
                    // Row-major within a page: with 2 rows and 3 columns, position 8 is page 1,
                    // row 0, column 2, so its cell starts at x = 2 * 300 + 900 = 1500.
                    int position = pageIndex * itemsPerPage + row * columns + column;
                    if (position == totalCount) {
                        //所有item已布局完毕，结束循环（当前页仍会回收）
                        row = rows;
                        // Pushing both outer counters to their limits ends all three loops once
                        // this page's recycle has run.
                        pageIndex = pageCount;
                        break;
                    }
                    View view = recycler.getViewForPosition(position);
                    addView(view);
                    //Measure child view(必须要做这一步)
                    measureChildWithMargins(view, horizontalPageOffset, verticalPageOffset);
                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);

                    Rect rect = (Rect) itemRects.get(position);
                    if (rect == null) {
                        rect = new Rect();
                    }
                    final int offsetX = column * itemWidth + getAvailableWidth() * pageIndex;
                    final int offsetY = row * itemHeight;
                    rect.set(offsetX, offsetY, width + offsetX, height + offsetY);
                    itemRects.put(position, rect);

                }
            }
            // Views are attached only to be measured; recycling them per page keeps the cells in
            // itemRects without holding every view.
            removeAndRecycleAllViews(recycler);
        }
        //4. 回收并显示child view
        recycleAndLayout(recycler, state);
    }

    //每次滚动的时候，都要重新回收旧的view ，并显示新的view
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int targetOffset = scrollOffset + dx;
        // Keeps scrollOffset within 0..maxScroll: at 1700 with maxScroll 1800, a request of 300
        // becomes 100. The returned distance tells RecyclerView how much was consumed.
        if (targetOffset > maxScroll) {
            dx = maxScroll - scrollOffset;
        } else if (targetOffset < 0) {
            dx = 0 - scrollOffset;
        }
        scrollOffset += dx;
        offsetChildrenHorizontal(-dx);
        recycleAndLayout(recycler, state);
        return dx;
    }

    //置空偏移量
    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        scrollOffset = 0;
        pageIndex = 0;
    }
}
