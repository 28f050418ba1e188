package com.google.android.gms.b;

/** Stand-in for an ad library internal: the view that zz keeps. */
public class asw {
}
