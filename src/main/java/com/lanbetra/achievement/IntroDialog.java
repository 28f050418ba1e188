/*
 * Shows an introduction dialog with a back button and a banner ad, after first dismissing any
 * earlier dialog from the same instance.
 */
package com.lanbetra.achievement;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class IntroDialog {
    Dialog dialog;

    public void show(Context context) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        View v = LayoutInflater.from(context).inflate(R.layout.layout_introduct_dialog, null);
        // The listener is attached before the dialog field is reassigned, but it reads the field
        // at click time, so it closes the new dialog.
        v.findViewById(R.id.back).setOnClickListener(new IntroCloseListener(this));

        AdView mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdVisibilityListener(this,mAdView));
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(v);
        dialog.show();
    }


}
