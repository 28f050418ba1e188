package com.google.android.gms.ads.internal;

/** Stand-in for an ad library internal: the registry that zz hands itself to on creation. */
public class bf {
    private static final bf instance = new bf();

    public static bf B() {
        return instance;
    }

    public void a(Object task) {
    }
}
