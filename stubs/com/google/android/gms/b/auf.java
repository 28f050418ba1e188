package com.google.android.gms.b;

/** Stand-in for an ad library internal: its log tag. */
public final class auf {
    public static final String a = "Ads";
}
