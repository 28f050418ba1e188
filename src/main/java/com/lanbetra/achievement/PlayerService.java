/*
 * Background audio player for asset files, driven by intents whose play_state extra selects play,
 * pause, resume or stop. The MediaPlayer and its pause state live in static fields, so the static
 * helpers other classes call act on the same player the running service created. When a file
 * starts, the service broadcasts its duration and starts a thread that broadcasts the position;
 * completion is broadcast too.
 */
package com.lanbetra.achievement;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

public class PlayerService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Runnable {
    /**
     * Created in onCreate and released in onDestroy; null outside that span, which every static
     * helper checks first.
     */
    private static MediaPlayer mediaPlayer = null;
    private static boolean paused = false;
    private static boolean looping = false;
    /**
     * Captured in pause() and sought back to in resume().
     */
    private static int savedPosition;
    public static String EXTRA_STATE = "play_state";
    public static String EXTRA_FILE = "play_file";
    public static int STATE_PLAY = 0;
    public static int STATE_PAUSE = 1;
    public static int STATE_RESUME = 2;
    public static int STATE_STOP = 3;
    private int command;
    private String filePath;
    private String TAG = "PlayerService";
    private AssetManager assetManager;
    private Thread positionThread;

    /**
     * Order matters: reset returns the player to idle so a new data source can be set, and prepare
     * must finish before start. The asset descriptor can be closed once setDataSource has
     * returned. On IOException the error is only logged and no duration broadcast is sent.
     */
    private void playFile(String fileName) {
        try {
            mediaPlayer.reset();
            Log.e(TAG, "======playFile=======" + fileName);
            if (assetManager == null) {
                assetManager = getAssets();
            }
            AssetFileDescriptor afd = assetManager.openFd(fileName);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setLooping(looping);
            paused = false;
            int duration = mediaPlayer.getDuration();
            Log.e(TAG, "========name===========" + fileName);
            Log.e(TAG, "======duration========" + duration);
            Intent intent = new Intent("currenturation");
            intent.putExtra("duration", duration);
            sendBroadcast(intent);
            // Only one position thread runs at a time; a later play reuses a live thread instead
            // of starting a second one.
            if (positionThread == null || !positionThread.isAlive()) {
                positionThread = new Thread(this);
                positionThread.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "======IOException==" + e.getMessage());
        }
    }

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Separates a user pause from a stopped or finished player, which also reports not playing.
     */
    public static boolean isPaused() {
        return (mediaPlayer != null && !mediaPlayer.isPlaying() && paused);
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            savedPosition = mediaPlayer.getCurrentPosition();
            paused = true;
        }
    }

    public static void resume() {
        if (mediaPlayer != null && (!mediaPlayer.isPlaying() && paused)) {
            mediaPlayer.seekTo(savedPosition);
            mediaPlayer.start();
            paused = false;
        }
    }

    public static void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Stops the shared player and tells receivers the track ended through the completion action.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        mediaPlayer.stop();
        Intent intent = new Intent("completion");
        intent.putExtra("completion", "completion");
        sendBroadcast(intent);
    }

    /**
     * The field is static, so any player left by an earlier service instance is released before a
     * fresh one is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        System.out.println("PlayerService Ondestory");

    }

    /**
     * Returning false marks the error as unhandled, so MediaPlayer then calls onCompletion, which
     * broadcasts completion.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing play_state extra defaults to STATE_PLAY, so an intent carrying only a file
            // name starts playback.
            command = intent.getIntExtra(EXTRA_STATE, STATE_PLAY);
            filePath = intent.getStringExtra(EXTRA_FILE);
            if (command == STATE_STOP) {
                stop();
            } else if (command == STATE_PLAY) {
                playFile(filePath);
            } else if (command == STATE_PAUSE) {
                pause();
            } else if (command == STATE_RESUME) {
                // resume() repeats this paused check and also requires the player not to be
                // playing.
                if (paused) {
                    resume();
                }
            }
            return super.onStartCommand(intent, flags, startId);
        }
        // Returned when the system restarts the service with a
        // null intent.
        return START_STICKY_COMPATIBILITY;
    }

    // Broadcasts the playback position once a second while the player exists
    @Override
    public void run() {
        int currentPostion = 0;
        // Each tick while playing records and broadcasts the position along with the duration.
        // While not playing, the position resets to 0, so the bound in the condition is tested
        // only against the latest playing position.
        while (mediaPlayer != null && currentPostion < 16843160) {
            try {
                Thread.sleep(1000);
                if (mediaPlayer != null) {
                    if (isPlaying()) {
                        currentPostion = mediaPlayer.getCurrentPosition();
                        Intent intent = new Intent("currentPostion");
                        intent.putExtra("postion", currentPostion);
                        intent.putExtra("duration", mediaPlayer.getDuration());
                        sendBroadcast(intent);
                    } else {
                        currentPostion = 0;

                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
