/*
 * Toggles the home screen's banner view from the ad load result: shown once an ad arrives, GONE
 * when loading fails so it takes no layout space.
 */
package com.lanbetra.achievement;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdStateListener extends AdListener {

    final HomeActivity activity;

    AdStateListener(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.mAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        activity.mAdView.setVisibility(View.GONE);
    }
}
