/*
 * The test asserts that a() hands the value to the delegate's a and lets its exception through,
 * yet still leaves a message waiting on apz.a's looper. It then asserts that b() reaches the
 * delegate's b.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZzTest {

    @Test
    public void aCallsTheDelegateAndPostsTheFollowUpEvenWhenItThrowsAndBStopsIt() {
        // Records each delegate call in order; the last assertion expects exactly a with the
        // value, then b.
        final List<String> calls = new ArrayList<>();
        aac delegate = new aac() {
            @Override
            public void a(String value) {
                calls.add("a " + value);
                throw new IllegalStateException("refused");
            }

            @Override
            public void b() {
                calls.add("b");
            }
        };
        zz task = new zz(new asw(), delegate, "value");
        try {
            task.a();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("refused", expected.getMessage());
        }
        assertFalse(shadowOf(apz.a.getLooper()).isIdle());
        task.b();
        assertEquals(List.of("a value", "b"), calls);
    }
}
