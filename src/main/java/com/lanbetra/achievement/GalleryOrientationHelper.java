/*
 * Reads a child view's size, start and center along the Orientation axis: height and Y for
 * VERTICAL, width and X otherwise.
 */
package com.lanbetra.achievement;

import android.view.View;

class GalleryOrientationHelper {
    private Orientation orientation;

    public GalleryOrientationHelper(Orientation orientation) {
        this.orientation = orientation;
    }

    public int getItemSize(View view) {
        return this.orientation == Orientation.VERTICAL ? view.getHeight() : view.getWidth();
    }

    public float getItemStart(View view) {
        return this.orientation == Orientation.VERTICAL ? view.getY() : view.getX();
    }

    public float getItemCenter(View view) {
        // Size is halved with integer division before it is added, so a start of 10.0 and a width
        // of 201 give 110.0.
        return this.getItemStart(view) + this.getItemSize(view) / 2;
    }
}
