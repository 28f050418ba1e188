package com.google.android.gms.b;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for an ad library internal: its main-thread handler. */
public final class apz {
    public static final Handler a = new Handler(Looper.getMainLooper());
}
