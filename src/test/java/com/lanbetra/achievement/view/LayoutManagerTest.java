/*
 * Robolectric tests that put each layout manager in an activity-hosted RecyclerView and check
 * where items land. show builds the view with an adapter whose count reads itemCount, so a test
 * can change that field, notify and re-run layout; assertBounds reads the laid-out item for an
 * adapter position.
 */
package com.lanbetra.achievement.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each layout manager on a real RecyclerView of 300 x 200 px with eight items. */
@RunWith(RobolectricTestRunner.class)
public class LayoutManagerTest {
    /**
     * Not final: the adapter reads it on every getItemCount call, so a test can change the data
     * set by assigning it and notifying.
     */
    private int itemCount = 8;

    private RecyclerView show(RecyclerView.LayoutManager layoutManager, final int itemHeight) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // The horizontal test passes MATCH_PARENT here yet expects 100 px high items, so
                // that manager sets item height itself.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return itemCount;
            }
        });
        // Every expected bound below derives from this 300 x 200 px size.
        activity.setContentView(recyclerView, new ViewGroup.LayoutParams(300, 200));
        // Idling runs the pending layout pass; before it the view has no children.
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView;
    }

    private static void assertBounds(RecyclerView recyclerView, int position, int left, int top, int right, int bottom) {
        // An item that is not laid out has no holder here, so asserting on it ends in a
        // NullPointerException, not an assertion message.
        View item = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        assertEquals("left of " + position, left, item.getLeft());
        assertEquals("top of " + position, top, item.getTop());
        assertEquals("right of " + position, right, item.getRight());
        assertEquals("bottom of " + position, bottom, item.getBottom());
    }

    @Test
    public void horizontalPagesHoldRowsOfColumnsAndScrollPageWiseUpToTheLast() {
        // Two rows of three items a page.
        RecyclerView recyclerView = show(new HorizontalPageLayoutManager(2, 3), ViewGroup.LayoutParams.MATCH_PARENT);
        assertEquals(6, recyclerView.getChildCount());
        // Cells are 300 / 3 = 100 px wide and 200 / 2 = 100 px high.
        assertBounds(recyclerView, 0, 0, 0, 100, 100);
        assertBounds(recyclerView, 2, 200, 0, 300, 100);
        // Position 4 is row 1, column 1 of the first page, so it spans 100 to 200 both ways.
        assertBounds(recyclerView, 4, 100, 100, 200, 200);

        // Scrolling far past the end stops on the last page, which holds only items 6 and 7,
        // placed from its left edge.
        recyclerView.scrollBy(1000, 0);
        assertEquals(2, recyclerView.getChildCount());
        assertBounds(recyclerView, 6, 0, 0, 100, 100);
        assertBounds(recyclerView, 7, 100, 0, 200, 100);

        // With padding, pages are as wide as the space inside it, and the items stay inside it.
        recyclerView.setPadding(10, 10, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        // The inner space is 280 x 180, so the bottom is 10 + 180 / 2 = 100.
        assertBounds(recyclerView, 6, 10, 10, 104, 100);
    }

    @Test
    public void myLayoutManagerStacksItemsAndScrollsWithinItsBounds() {
        RecyclerView recyclerView = show(new MyLayoutManager(), 50);
        // A 200 px height fits 200 / 50 = 4 items of 50 px, positions 0 to 3.
        assertEquals(4, recyclerView.getChildCount());
        assertBounds(recyclerView, 3, 0, 150, 300, 200);

        recyclerView.scrollBy(0, 1000);
        // Scrolling stops once the last item's bottom meets the view's bottom, so item 7 spans 150
        // to 200.
        assertBounds(recyclerView, 7, 0, 150, 300, 200);
        recyclerView.scrollBy(0, -1000);
        assertBounds(recyclerView, 0, 0, 0, 300, 50);

        // With zero items the manager must lay out no children rather than fail.
        itemCount = 0;
        recyclerView.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, recyclerView.getChildCount());
    }
}
