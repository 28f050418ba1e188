/*
 * Global-layout listener that unregisters itself on its first callback, so it runs once per
 * registration and does nothing else.
 */
package com.lanbetra.achievement;

import android.view.ViewTreeObserver;

class RemoveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GalleryRecyclerView recyclerView;

    RemoveLayoutListener(GalleryRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onGlobalLayout() {
        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
