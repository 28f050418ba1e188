/*
 * Callback reporting a view and its new position; ActivityPositionListener implements it.
 */
package com.lanbetra.achievement;

import android.view.View;

public interface OnPositionChangedListener {
     void onPositionChanged(View view, int position);
}
