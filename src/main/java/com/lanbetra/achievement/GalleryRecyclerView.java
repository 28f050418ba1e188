/*
 * Centres one item at a time in a horizontal list. Layout pads both sides so the end items can
 * reach the middle, and getCenterView finds the child nearest the middle. snapToView scrolls a
 * child onto the middle, and snapToCenter reports its adapter position once scrolling is idle.
 * updateCenterItem must run before snapToCenter, since snapToCenter reads the centerView it
 * stores.
 */
package com.lanbetra.achievement;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal gallery that snaps the item nearest its centre to the centre when a scroll settles,
 * and then reports the centred item to its OnPositionChangedListener when that item changed.
 */
public class GalleryRecyclerView extends RecyclerView {
    boolean userDragging = false;
    boolean pendingSnap = false;
    int scrollState = SCROLL_STATE_IDLE;
    private final GalleryOrientationHelper orientationHelper = new GalleryOrientationHelper(Orientation.HORIZONTAL);
    private OnPositionChangedListener listener;
    private View centerView;
    /** The first item stands at the centre when the gallery opens. */
    private int selectedPosition = 0;

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Children still draw inside the padding, so neighbours of the centred item stay visible
        // at the sides.
        setClipToPadding(false);
        addOnScrollListener(new GalleryScrollListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new RemoveLayoutListener(this));
    }

    public void setOnViewSelectedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Side padding as wide as the space beside one item lets the first and last items reach the
        // centre; the centre item is then laid out again at the new padding, that is centred.
        if (getChildCount() > 0) {
            // Assumes every item is as wide as the first; with width 1080 and item 600, side is
            // (1080 - 600) / 2 = 240.
            int side = (getWidth() - orientationHelper.getItemSize(getChildAt(0))) / 2;
            // Once the padding matches, later layouts skip this block; otherwise each pass would
            // scroll back to the stored position.
            if (side != getPaddingLeft()) {
                int position = getChildAdapterPosition(getCenterView());
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
                scrollToPosition(position);
                // Lays out again so the new padding and the scroll to position apply in this same
                // pass.
                super.onLayout(changed, l, t, r, b);
            }
        }
    }

    View getCenterView() {
        View centerView = null;
        // A strict less-than keeps the earlier child on a tie; with no children the result is
        // null.
        float nearest = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = getDistanceFromCenter(child);
            if (distance < nearest) {
                nearest = distance;
                centerView = child;
            }
        }
        return centerView;
    }

    float getDistanceFromCenter(View view) {
        return Math.abs(orientationHelper.getItemCenter(view) - getWidth() / 2f);
    }

    void snapToView(View view) {
        if (view == null) {
            return;
        }
        // An item centre of 700 in a 1080-wide view gives 700 - 540 = 160, a scroll of 160 to the
        // right. The int cast drops fractions, so offsets under one pixel do nothing.
        int distance = (int) (orientationHelper.getItemCenter(view) - getWidth() / 2f);
        if (distance != 0 && canScrollHorizontally(distance)) {
            smoothScrollBy(distance, 0);
        }
    }

    /** Keeps the item nearest the centre as the gallery scrolls. */
    void updateCenterItem() {
        centerView = getCenterView();
    }

    /** Once the gallery is at rest, reports the centred item when it is another than before. */
    void snapToCenter() {
        if (centerView == null || getScrollState() != SCROLL_STATE_IDLE) {
            return;
        }
        int position = getChildAdapterPosition(centerView);
        // NO_POSITION covers a view with no adapter position. Because selectedPosition starts at
        // 0, settling on the first item at start reports nothing.
        if (position != NO_POSITION && position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onPositionChanged(centerView, position);
            }
        }
    }
}
