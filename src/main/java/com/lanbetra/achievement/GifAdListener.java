package com.lanbetra.achievement;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;

class GifAdListener extends AdListener {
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
    public void a() {
        Log.e(this.gifDialog.tag, "======onAdOpened====");
        super.a();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.e(this.gifDialog.tag, "======onAdFailedToLoad====");
        adView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void b() {
        Log.e(this.gifDialog.tag, "======onAdOpened====");
        super.b();
    }

    @Override
    public void c() {
        Log.e(this.gifDialog.tag, "======onAdClosed====");
        super.c();
    }

    @Override
    public void d() {
        Log.e(this.gifDialog.tag, "======onAdLeftApplication====");
        super.d();
    }
}
