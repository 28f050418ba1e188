package com.a.a;

import android.util.Log;

/** Stand-in for an unknown logging library: hands each message on to android.util.Log. */
public final class a {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
