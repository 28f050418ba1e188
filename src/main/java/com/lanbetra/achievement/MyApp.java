/*
 * Keeps a static reference to the running Application, set in onCreate. getInstance returns it,
 * and only while it is still null does it create a plain MyApp under double-checked locking.
 */
package com.lanbetra.achievement;

import android.app.Application;

public class MyApp extends Application {

    private static MyApp instance;

    public static MyApp getInstance() {
        if (instance == null) {
            synchronized (MyApp.class) {
                if (instance == null) {
                    instance = new MyApp();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.instance = this;
    }
}
