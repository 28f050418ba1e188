/*
 * Ad callbacks for the type-2 GifDialog; every event is logged under the dialog's tag, and only a
 * load failure changes the UI.
 */
package com.lanbetra.achievement;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;

class GifAdListener extends AdListener {
    /**
     * These views come from the show call that created this listener, so a failure affects only
     * that dialog's view tree.
     */
    final GifDialog gifDialog;
    final NativeExpressAdView adView;
    final ImageView closeButton;
    final LinearLayout layout;

    GifAdListener(GifDialog gifDialog, NativeExpressAdView adView, ImageView closeButton, LinearLayout layout) {
        super();
        this.gifDialog = gifDialog;
        this.adView = adView;
        this.closeButton = closeButton;
        this.layout = layout;
    }

    @Override
    public void onAdLoaded() {
        Log.e(this.gifDialog.tag, "======onAdLoaded====");
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.e(this.gifDialog.tag, "======onAdFailedToLoad====");
        // On failure the ad and its close button are hidden. The content layout that show hid for
        // type 2 becomes visible again, so the dialog falls back to its normal text and image.
        adView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdOpened() {
        Log.e(this.gifDialog.tag, "======onAdOpened====");
        super.onAdOpened();
    }

    @Override
    public void onAdClosed() {
        Log.e(this.gifDialog.tag, "======onAdClosed====");
        super.onAdClosed();
    }

    @Override
    public void onAdLeftApplication() {
        Log.e(this.gifDialog.tag, "======onAdLeftApplication====");
        super.onAdLeftApplication();
    }
}
