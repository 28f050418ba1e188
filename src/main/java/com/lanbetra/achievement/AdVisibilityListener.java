/*
 * Keeps a banner AdView's visibility in step with its ad: shown once an ad loads, set to GONE when
 * loading fails so it takes no layout space.
 */
package com.lanbetra.achievement;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class AdVisibilityListener extends AdListener {

    final IntroDialog owner;
    final AdView adView;

    AdVisibilityListener(IntroDialog owner, AdView adView) {
        super();
        this.owner = owner;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        adView.setVisibility(View.GONE);
    }
}
