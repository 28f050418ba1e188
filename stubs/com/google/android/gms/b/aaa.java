package com.google.android.gms.b;

/** Stand-in for an ad library internal: the follow-up that zz posts after its call. */
public class aaa implements Runnable {
    final zz task;

    public aaa(zz task) {
        this.task = task;
    }

    @Override
    public void run() {
    }
}
