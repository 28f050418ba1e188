/*
 * deliver builds PlayerService from the first started intent and reuses that one service for every
 * later intent, each with a fresh startId. MediaPlayer reports a five-second duration for any
 * source, so times read 00:05. The main looper's clock moves playback while the service reports
 * position from a real thread, so play also sleeps. tap returns the file named by the last play
 * intent, or null when no intent named a file.
 */
package com.lanbetra.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/**
 * Playback through the app's own chain: TrackItemClickListener, PlayerServiceManager, PlayerService,
 * its broadcasts, PlaybackReceiver and TrackAdapter. The test does the host's part: it hands each
 * started intent to the service.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private ActivityController<HomeActivity> home;
    private RecyclerView gallery;
    private ServiceController<PlayerService> player;
    private int startId;

    @Before
    public void setUp() throws Exception {
        // The manager keeps the application of the test that first asked for it.
        Field instance = PlayerServiceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the static singleton so this test's application is the one it keeps.
        instance.set(null, null);
        // Every source is 5000 ms long, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        gallery = home.get().findViewById(R.id.home_recycler);
        idle(Duration.ZERO);
    }

    @After
    public void tearDown() {
        if (player != null) {
            // Destroys the one service built in deliver, if any.
            player.destroy();
        }
    }

    private TrackViewHolder item(int position) {
        return (TrackViewHolder) gallery.findViewHolderForAdapterPosition(position);
    }

    private void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Taps the item's play button and hands the started intents to the service. */
    private String tap(int position) {
        item(position).playButton.performClick();
        return deliver();
    }

    /** Hands the started intents to the service, as the host does. */
    private String deliver() {
        String file = null;
        Intent intent;
        // Loops until none are left, so every command a tap sent is delivered in order.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (player == null) {
                player = Robolectric.buildService(PlayerService.class, intent).create();
            }
            // A rising startId, as the system would give each start.
            player.withIntent(intent).startCommand(0, ++startId);
            // Only intents carrying EXTRA_FILE set the result, so the last play request wins and a
            // pause leaves null.
            if (intent.hasExtra(PlayerService.EXTRA_FILE)) {
                file = intent.getStringExtra(PlayerService.EXTRA_FILE);
            }
        }
        // Runs whatever the service posted back, such as broadcasts to PlaybackReceiver.
        idle(Duration.ZERO);
        return file;
    }

    private int playImage(int position) {
        return shadowOf(item(position).playButton.getDrawable()).getCreatedFromResId();
    }

    /** Lets the clock run, then gives the service's once-a-second thread time to broadcast. */
    private void play(Duration duration) throws InterruptedException {
        idle(duration);
        // 1.5 s of real time covers at least one tick of the once-a-second thread.
        Thread.sleep(1500);
        idle(Duration.ZERO);
    }

    @Test
    public void playShowsPauseAndProgressThenLeavingStopsTheService() throws Exception {
        assertEquals("root_bn.mp3", tap(0));
        assertTrue(PlayerService.isPlaying());
        assertEquals(R.mipmap.icon_play_pause, playImage(0));
        // Nothing has played yet: 0 of the five-second duration.
        assertEquals("00:00 / 00:05", item(0).timeView.getText().toString());

        play(Duration.ofSeconds(2));
        // Two seconds of looper time show as 00:02.
        assertEquals("00:02 / 00:05", item(0).timeView.getText().toString());

        home.destroy();
        // Destroying the home screen stops PlayerService.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(PlayerService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void tappingThePlayingItemPausesAndTappingAgainResumes() throws Exception {
        tap(0);
        play(Duration.ofSeconds(2));
        // A second tap on the playing item sends a pause, which names no file.
        assertEquals(null, tap(0));
        assertFalse(PlayerService.isPlaying());
        assertTrue(PlayerService.isPaused());
        assertEquals(R.mipmap.icon_play_play, playImage(0));

        tap(0);
        assertTrue(PlayerService.isPlaying());
        play(Duration.ofSeconds(1));
        // Two seconds before the pause plus one after is 00:03, so playback resumed where it
        // stopped rather than from 0.
        assertEquals("00:03 / 00:05", item(0).timeView.getText().toString());
        assertEquals(R.mipmap.icon_play_pause, playImage(0));
    }

    @Test
    public void theManagerPausesAndResumesAsAsked() {
        tap(0);
        PlayerServiceManager.getInstance().pause();
        deliver();
        assertTrue(PlayerService.isPaused());
        PlayerServiceManager.getInstance().resume();
        deliver();
        assertTrue(PlayerService.isPlaying());
    }

    @Test
    public void tappingAnotherItemStopsTheFirstAndPlaysTheOther() throws Exception {
        // Thread ids are handed out in rising order, so this id marks where this test's threads
        // begin.
        long firstThread = new Thread().getId();
        tap(0);
        play(Duration.ofSeconds(2));
        assertEquals("sacralfree.mp3", tap(1));
        assertTrue(PlayerService.isPlaying());
        // The adapter moved its playing mark to item 1.
        assertEquals(1, ((TrackAdapter) gallery.getAdapter()).playingPosition);
        play(Duration.ofSeconds(1));
        // Item 1's time starts from zero, not from item 0's two seconds.
        assertEquals("00:01 / 00:05", item(1).timeView.getText().toString());
        // One thread reports the position, however many tracks were played.
        assertEquals(1, Thread.getAllStackTraces().entrySet().stream().filter(thread -> thread.getKey().getId() > firstThread
                && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().equals(PlayerService.class.getName()))).count());
    }

    @Test
    public void completionOpensThePromotionDialogAndRefreshesTheItems() {
        tap(0);
        // Six seconds pass the five-second duration, so the track completes.
        idle(Duration.ofSeconds(6));
        assertFalse(PlayerService.isPlaying());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.gif_title);
        assertNotNull(title);
        assertEquals(home.get().getString(R.string.tus_title), title.getText().toString());
        // Item 0's button is back to the play image after the refresh.
        assertEquals(R.mipmap.icon_play_play, playImage(0));
    }
}
