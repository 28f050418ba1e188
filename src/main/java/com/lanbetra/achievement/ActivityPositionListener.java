/*
 * Reacts to a new gallery position by showing or hiding the activity's enjoy layout and refreshing
 * one adapter row.
 */
package com.lanbetra.achievement;

import android.view.View;

class ActivityPositionListener implements OnPositionChangedListener {
    final HomeActivity activity;

    ActivityPositionListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(View view, int position) {
        // A position of zero or below hides the layout and is clamped to 0, so row 0 is refreshed;
        // playPosition travels as the change payload.
        if (position > 0) {
            activity.enjoyLayout.setVisibility(View.VISIBLE);
        } else {
            activity.enjoyLayout.setVisibility(View.GONE);
            position = 0;
        }
        activity.adapter.notifyItemChanged(position, activity.playPosition);
    }
}
