/*
 * Scrolls the home gallery with synthetic touches and checks that it settles with an item exactly
 * centred and that the home screen reacts to the reported position.
 */
package com.lanbetra.achievement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private GalleryRecyclerView gallery;

    /** Drags the gallery by dx in slow steps, holds still and lets go, then lets it settle. */
    private void drag(int dx) {
        // Starts half of dx before the middle so the drag straddles the centre; dx = -150 runs
        // from middle + 75 to middle - 75.
        float x = gallery.getWidth() / 2f - dx / 2f;
        float y = gallery.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        gallery.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dx / 10, each 50 ms of looper time apart.
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            gallery.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x + dx * step / 10f, y, 0));
        }
        // Holding still before ACTION_UP keeps the release from flinging, so only the snap moves
        // the gallery afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        gallery.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x + dx, y, 0));
        // Two seconds of looper time let the smooth scroll finish and the scroll state turn idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private float centerOf(int position) {
        View item = gallery.findViewHolderForAdapterPosition(position).itemView;
        return item.getX() + item.getWidth() / 2;
    }

    @Test
    public void aScrollSettlesWithTheNearestItemCentredAndReportsIt() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        gallery = activity.findViewById(R.id.home_recycler);
        float middle = gallery.getWidth() / 2f;
        assertEquals(middle, centerOf(0), 0f);

        // Stops between the first two items, nearer the second.
        drag(-150);
        assertEquals(middle, centerOf(1), 0f);
        // Centring item 1 shows enjoyLayout; going back to item 0 hides it again.
        assertEquals(View.VISIBLE, activity.enjoyLayout.getVisibility());

        drag(150);
        assertEquals(middle, centerOf(0), 0f);
        assertEquals(View.GONE, activity.enjoyLayout.getVisibility());
    }
}
