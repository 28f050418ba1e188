/*
 * Back-button handler that dismisses IntroDialog's current dialog, which exists once show has run.
 */
package com.lanbetra.achievement;

import android.view.View;

class IntroCloseListener implements View.OnClickListener {
    final IntroDialog introDialog;

    IntroCloseListener(IntroDialog introDialog) {
        this.introDialog = introDialog;
    }

    @Override
    public void onClick(View v) {
        introDialog.dialog.dismiss();
    }
}
