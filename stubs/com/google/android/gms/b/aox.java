package com.google.android.gms.b;

/** Stand-in for an ad library internal: the task that zz extends, with its two steps. */
public abstract class aox {
    public abstract void a();

    public abstract void b();
}
