/*
 * Finishes a bind to the player service by taking the PlayerService out of the returned
 * PlayerBinder and storing it in the manager's service field.
 */
package com.lanbetra.achievement;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class PlayerServiceConnection implements ServiceConnection {

    final PlayerServiceManager manager;

    PlayerServiceConnection(PlayerServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // This cast throws ClassCastException unless the binder is a PlayerBinder.
        manager.service = ((PlayerBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
