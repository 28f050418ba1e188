/*
 * Starts the home screen and checks its first state: the gallery's four tracks with text on the
 * first, the hidden banner, and a headset dialog that closes on its own. It then checks the
 * back-key exit rule.
 */
package com.lanbetra.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startShowsTheGalleryAndClosesTheHeadsetDialog() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drains posted start-up work so the gallery binds its first items and the ad answer
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView gallery = activity.findViewById(R.id.home_recycler);
        assertEquals(4, gallery.getAdapter().getItemCount());
        TrackViewHolder first = (TrackViewHolder) gallery.findViewHolderForAdapterPosition(0);
        assertEquals("Root", first.nameView.getText().toString());
        assertEquals("Grounding and calm", first.descriptionView.getText().toString());
        assertEquals("Delta 3Hz", first.thetaOneView.getText().toString());
        // Times read elapsed / duration; the first track lasts ten minutes and the second one
        // minute.
        assertEquals("00:00 / 10:00", first.timeView.getText().toString());
        TrackViewHolder second = (TrackViewHolder) gallery.findViewHolderForAdapterPosition(1);
        assertEquals("00:00 / 01:00", second.timeView.getText().toString());
        // The banner asked for an ad; the stand-in's no-fill answer hides it.
        assertEquals(View.GONE, activity.mAdView.getVisibility());

        Dialog headset = ShadowDialog.getLatestDialog();
        assertTrue(headset.isShowing());
        // Two seconds of looper time close the headset dialog without a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(headset.isShowing());
    }

    @Test
    public void backShowsTheExitToastAndASecondBackWithinTwoSecondsExits() throws InterruptedException {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs start-up work, including the headset dialog's two-second close, before any key is
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        activity.dispatchKeyEvent(back);
        assertEquals(activity.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        // HomeActivity times the presses by the wall clock.
        Thread.sleep(2100);
        activity.dispatchKeyEvent(back);
        // Past two seconds, a second back only shows the toast again, hence two toasts and no
        // finish.
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // Within two seconds of the last toast, back finishes the activity and kills the process.
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
