package com.google.android.gms.b;

/** Stand-in for an ad library internal: the delegate that zz calls with its string, then stops. */
public class aac {
    public void a(String value) {
    }

    public void b() {
    }
}
