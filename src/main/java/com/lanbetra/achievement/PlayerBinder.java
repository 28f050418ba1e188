/*
 * Binder whose getService hands a bound client the PlayerService it holds.
 */
package com.lanbetra.achievement;

import android.os.Binder;

public class PlayerBinder extends Binder {

    PlayerService service;

    public PlayerService getService() {
        return service;
    }

}
