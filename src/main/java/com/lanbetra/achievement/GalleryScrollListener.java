/*
 * Drives snapping for GalleryRecyclerView through its shared flags on scroll-state changes.
 * Dragging arms pendingSnap, settling sets userDragging, and reaching idle snaps to the center
 * view and clears both flags. scrollState always ends up holding the latest state.
 */
package com.lanbetra.achievement;

import android.support.v7.widget.RecyclerView;

class GalleryScrollListener extends RecyclerView.OnScrollListener {
    final GalleryRecyclerView recyclerView;

    GalleryScrollListener(GalleryRecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            // A drag that starts while userDragging is still set from a fling does not arm a new
            // snap.
            if (!this.recyclerView.userDragging) {
                this.recyclerView.pendingSnap = true;
            }
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (this.recyclerView.pendingSnap) {
                this.recyclerView.snapToView(this.recyclerView.getCenterView());
            }
            this.recyclerView.pendingSnap = false;
            this.recyclerView.userDragging = false;
            // A second snap runs whenever the center view still sits off center, even with no
            // pending snap, and snapToCenter follows in every idle case.
            if (this.recyclerView.getCenterView() != null && this.recyclerView.getDistanceFromCenter(this.recyclerView.getCenterView()) > 0.0f) {
                this.recyclerView.snapToView(this.recyclerView.getCenterView());
            }
            this.recyclerView.snapToCenter();
        } else if (state == RecyclerView.SCROLL_STATE_SETTLING) {
            this.recyclerView.userDragging = true;
        }
        this.recyclerView.scrollState = state;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The center item is recalculated on every scroll step, before the base callback runs.
        this.recyclerView.updateCenterItem();
        super.onScrolled(recyclerView, dx, dy);
    }
}
