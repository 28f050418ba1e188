/*
 * Single front end for controlling PlayerService. Each control call builds an explicit Intent
 * carrying an EXTRA_STATE command, plus the file name for play, and delivers it through
 * startService. stopPlayer instead stops the service outright. The playing and paused queries read
 * PlayerService's static state directly rather than the bound service field. The one instance is
 * built with the context returned by MyApp.getInstance().
 */
package com.lanbetra.achievement;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class PlayerServiceManager {

    private static PlayerServiceManager instance;
    private Context context;
    private ServiceConnection connection;
    PlayerService service;

    private PlayerServiceManager(Context context) {
        this.context = context;
        connection = new PlayerServiceConnection(this);
    }

    /**
     * Created lazily on first call; the check repeated inside the lock keeps a thread that waited
     * there from building a second instance.
     */
    public static PlayerServiceManager getInstance() {
        if (instance == null) {
            synchronized (PlayerServiceManager.class) {
                if (instance == null) {
                    instance = new PlayerServiceManager(MyApp.getInstance());
                }
            }
        }
        return instance;
    }

    public void playTrack(String name) {
        Intent i = new Intent(context, PlayerService.class);
        i.putExtra(PlayerService.EXTRA_STATE, PlayerService.STATE_PLAY);
        i.putExtra(PlayerService.EXTRA_FILE, name);
        context.startService(i);
    }

    public void skip() {
        Intent i = new Intent(context, PlayerService.class);
        i.putExtra(PlayerService.EXTRA_STATE, PlayerService.STATE_STOP);
        context.startService(i);
    }

    public void stopPlayer() {
        Intent i = new Intent(context, PlayerService.class);
        context.stopService(i);
    }

    public boolean isPlaying() {
        return PlayerService.isPlaying();
    }

    public void resume() {
        Intent i = new Intent(context, PlayerService.class);
        i.putExtra(PlayerService.EXTRA_STATE, PlayerService.STATE_RESUME);
        context.startService(i);
    }

    public void pause() {
        Intent i = new Intent(context, PlayerService.class);
        i.putExtra(PlayerService.EXTRA_STATE, PlayerService.STATE_PAUSE);
        context.startService(i);
    }

    public boolean isPaused() {
        return PlayerService.isPaused();
    }

}
