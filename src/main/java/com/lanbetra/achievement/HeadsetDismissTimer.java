/*
 * Countdown that closes HeadsetDialog's dialog when it finishes. It reads the field at that moment
 * and skips the dismiss if the dialog is missing or already hidden; each tick only logs the
 * remaining milliseconds.
 */
package com.lanbetra.achievement;

import android.os.CountDownTimer;
import android.util.Log;

class HeadsetDismissTimer extends CountDownTimer {
    final HeadsetDialog headsetDialog;

    public HeadsetDismissTimer(HeadsetDialog headsetDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.headsetDialog = headsetDialog;
    }

    @Override
    public void onFinish() {
        if (headsetDialog.dialog != null) {
            if (headsetDialog.dialog.isShowing())
                headsetDialog.dialog.dismiss();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.d("Ads", "=====millisUntilFinished===" + millisUntilFinished);
    }
}
