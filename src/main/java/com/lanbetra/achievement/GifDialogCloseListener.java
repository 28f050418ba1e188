/*
 * Close-button handler for GifDialog that dismisses its dialog only when one exists and is still
 * showing, so repeated taps are harmless.
 */
package com.lanbetra.achievement;

import android.view.View;

class GifDialogCloseListener implements View.OnClickListener {

    final GifDialog gifDialog;

    GifDialogCloseListener(GifDialog gifDialog) {

        this.gifDialog = gifDialog;
    }

    @Override
    public void onClick(View view) {
        if (gifDialog.dialog != null) {
            if (gifDialog.dialog.isShowing())
                gifDialog.dialog.dismiss();
        }
    }
}
