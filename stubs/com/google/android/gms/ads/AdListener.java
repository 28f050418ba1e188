package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's AdListener, under the names its subclasses override: a() the ad
 * loaded, b() opened, c() closed, d() left the application. See README.
 */
public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
