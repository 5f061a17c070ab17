/*
 * Tests the refresh-load-more list template through a minimal Screen. Screen supplies a linear
 * layout manager and an adapter that AdapterBuilder builds over its rows list, with every position
 * shown by Row, and it counts its refresh and load-more callbacks. openScreen attaches it to a
 * bare activity, and drag sends a synthetic vertical swipe to the refresh layout. The tests cover
 * the automatic first refresh, a pull down to refresh, and a pull up that loads one more row until
 * no more data is set. They also cover a gesture that returns above its start, and an adapter with
 * a header holder ahead of its data rows.
 */
package com.cyvaza.vip.framework.base.fragment;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.adapter.AdapterBuilder;
import com.sdk.itemtype.ItemTypeResolver;
import com.sdk.layout.LayoutItemB;
import com.sdk.refresh.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A list screen on the refresh-load-more template: rows come from its data source through the
 * adapter builder, and pulling the list down / up reaches onRefresh / onLoadMore.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshLoadMoreListTest {

    /**
     * Shows one string in the platform simple_list_item_1 layout; text is found in findViews and
     * filled from the bound item in loadData, so it is null until findViews has run.
     */
    public static class Row extends MageViewHolderForFragment<Screen, String> {
        public static final int LAYOUT_ID = android.R.layout.simple_list_item_1;
        public TextView text;

        public Row(Fragment fragment, View itemView) {
            super(fragment, itemView);
        }

        @Override
        public void findViews() {
            text = findViewById(android.R.id.text1);
        }

        @Override
        public void loadData() {
            text.setText(getData());
        }
    }

    public static class Screen extends FPRefreshLoadMoreFragment {
        /**
         * The list the adapter is built on; onRefresh and onLoadMore change it in place and then
         * notify the adapter so the list redraws.
         */
        public ArrayList<String> rows = new ArrayList<>();
        public int refreshes, loads;

        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(getContext());
        }

        @Override
        public RecyclerView.Adapter createAdapter() {
            return AdapterBuilder.create(this, new ItemTypeResolver() {
                @Override
                public int getViewType(int position) {
                    // Every position maps to view type 0, the only holder type registered below.
                    return 0;
                }
            }).setData(rows).addHolder(0, Row.class).build();
        }

        @Override
        public View createBadNetView(PageStatusLayout layout) {
            return null;
        }

        @Override
        public View createErrorView(PageStatusLayout layout) {
            return null;
        }

        @Override
        public void initTitleBar(FrameLayout titleBar) {
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            refreshes++;
            // Each refresh replaces the contents with exactly "a" and "b", so repeated refreshes
            // keep two rows.
            rows.clear();
            rows.addAll(Arrays.asList("a", "b"));
            getAdapter().notifyDataSetChanged();
            onRefreshFinished();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            loads++;
            rows.add("c");
            // Position 2 is right only because a refresh has left two rows before "c" is appended.
            getAdapter().notifyItemInserted(2);
            // Marking no more data before finishing is what stops a later pull up from reaching
            // onLoadMore, which the first test checks with its last pull.
            setNoMoreData(true);
            onLoadMoreFinished();
        }
    }

    /**
     * Sends a down at fromY, four evenly spaced moves 10 ms apart and an up at toY, all at x 100;
     * for 300 to 600 the moves land at 375, 450, 525 and 600 and the up comes at 50 ms. It then
     * idles the main looper so the callbacks the gesture posts have run before the caller asserts.
     */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 4; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String rowText(RecyclerView list, int i) {
        // Reads the i-th attached child, which matches adapter position i only while the list is
        // scrolled to the top.
        return ((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString();
    }

    static Screen openScreen() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Screen screen = new Screen();
        // commitNow followed by an idle ensures the views exist and the automatic first refresh
        // has run before the test looks.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void showsRowsAndPullsReachTheScreen() {
        Screen screen = openScreen();

        // opened: it refreshes once by itself and shows what the source handed it
        assertEquals(1, screen.refreshes);
        RecyclerView list = screen.getRecyclerView();
        assertEquals(2, list.getChildCount());
        assertEquals("b", rowText(list, 1));

        // A 300 px pull down is expected to refresh again.
        drag(screen.getRefreshLayout(), 300, 600);
        assertEquals(2, screen.refreshes);

        // A 300 px pull up is expected to load more and append "c" as the third row.
        drag(screen.getRefreshLayout(), 600, 300);
        assertEquals(1, screen.loads);
        assertEquals(3, list.getChildCount());
        assertEquals("c", rowText(list, 2));

        // no more data: a second pull up loads nothing
        drag(screen.getRefreshLayout(), 600, 300);
        assertEquals(1, screen.loads);
    }

    @Test
    public void pullingBackAboveTheStartRefreshesNothing() {
        Screen screen = openScreen();

        // down at 300, a pull to 400, then back up to 0 and let go
        View layout = screen.getRefreshLayout();
        long t = SystemClock.uptimeMillis();
        // Pairs of action and y: down at 300, move to 400, move to 0, up at 0, timed t, t+2, t+4
        // and t+6 because i steps by two; the finger ends 300 px above its start and the test
        // expects neither a refresh nor a load.
        int[] gesture = {MotionEvent.ACTION_DOWN, 300, MotionEvent.ACTION_MOVE, 400, MotionEvent.ACTION_MOVE, 0, MotionEvent.ACTION_UP, 0};
        for (int i = 0; i < gesture.length; i += 2)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, gesture[i], 100, gesture[i + 1], 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.refreshes);
        assertEquals(0, screen.loads);
    }

    @Test
    public void headerRowTakesTheExtraAndDataRowsFollowIt() {
        Screen screen = new Screen();
        screen.rows.addAll(Arrays.asList("x", "y"));
        // Every position gets the extra "talk-7" and item type 1; the LayoutItemB holder for type
        // 0 is expected to add one header row ahead of the two data rows, giving the count of 3
        // checked below.
        AdapterForFragment adapter = AdapterBuilder.create(screen, new ItemTypeResolver() {
            @Override
            public Object getExtra(int position) {
                return "talk-7";
            }

            @Override
            public int getItemType(int position) {
                return 1;
            }
        }).setDataSource(screen.rows).addHolderType(new LayoutItemB(0, Row.class)).addHolder(1, Row.class).build();

        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        Row header = (Row) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(header, 0);
        Row second = (Row) adapter.onCreateViewHolder(parent, 1);
        // Position 2 binds "y", the second data row, because the header shifts data rows down by
        // one.
        adapter.onBindViewHolder(second, 2);
        assertEquals("talk-7", header.text.getText().toString());
        assertEquals("y", second.text.getText().toString());
    }
}
