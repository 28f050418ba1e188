package com.google.android.gms.b;

/** Stand-in for an ad library internal: the marker annotation on zz. */
public @interface ajl {
}
