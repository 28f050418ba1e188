/*
 * Shows a short-lived headset notice. Each call replaces any visible dialog with a new one and
 * starts a HeadsetDismissTimer. The timer runs 2000 ms, ticking every 1000 ms, and then closes the
 * dialog.
 */
package com.lanbetra.achievement;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class HeadsetDialog {
    Dialog dialog;

    public void show(Context context) {

        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.layout_headset_dialog, null);

        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(view);
        dialog.show();

        new HeadsetDismissTimer(this, 2000, 1000).start();
    }
}
