/*
 * Each instance registers itself with bf.B().a when built; a() passes c to b.a and then posts an
 * aaa wrapping this to apz.a even if that call throws, while b() forwards to b.b().
 */
package com.google.android.gms.b;

@ajl
public class zz extends aox {
    final asw a;
    final aac b;
    private final String c;

    zz(asw a, aac b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
        com.google.android.gms.ads.internal.bf.B().a(this);
    }

    @Override
    public void a() {
        try {
            this.b.a(this.c);
        } finally {
            apz.a.post(new aaa(this));
        }
    }

    @Override
    public void b() {
        this.b.b();
    }
}
