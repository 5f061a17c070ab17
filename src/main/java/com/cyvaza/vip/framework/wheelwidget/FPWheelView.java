/*
 * Draws a vertical wheel of adapter item views. onDraw lays out the views from currentItem -
 * visibleItems - 1 to currentItem + visibleItems + 1 in an offscreen LinearLayout. It then paints
 * that layout shifted so currentItem sits between the two center lines, moved by scrollingOffset.
 * Touches go to a GestureDetector: drags call doScroll directly, flings run a Scroller that the
 * animation runnable steps through doScroll, and justify snaps away any leftover offset with a
 * short scroll. scrolling and justifying track these phases, so scroll listeners hear a start when
 * a drag or fling begins and a finish once the wheel has settled.
 */
package com.cyvaza.vip.framework.wheelwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.sdk.adapter.BaseWheelTextAdapter;
import com.sdk.wheellistener.WheelChangedListener;
import com.sdk.wheellistener.WheelScrollListener;

import java.util.ArrayList;

/**
 * 滚轮: shows the current item in the middle with visibleItems items above and below it. Dragging
 * or flinging turns it; when it stops it snaps to the nearest item. Every change of the current
 * item, also through setCurrentItem, is told to the changing listeners.
 */
public class FPWheelView extends View {

    /**
     * Until this is set, onTouchEvent ignores input and onDraw draws only the base view.
     */
    public BaseWheelTextAdapter viewAdapter;
    public int currentItem = 0;
    // 当前项上下各显示的项数
    public int visibleItems = 2;
    /**
     * Cached item height in px; 0 means it is not measured yet. setViewAdapter resets it.
     */
    public int itemHeight = 0;
    // 拖动的距离, 向下为正
    public int scrollingOffset = 0;
    /**
     * True from the first drag or fling until finishScrolling; it keeps the scroll listeners from
     * hearing a start or finish twice.
     */
    public boolean scrolling = false;
    /**
     * True while a snap started by justify runs, so the end of the animation calls finishScrolling
     * instead of justifying again.
     */
    public boolean justifying = false;
    /**
     * The Scroller's last y seen by the animation; each frame scrolls by the difference. It is
     * reset to 0 before each fling or snap because both start at y = 0.
     */
    public int lastScrollY;

    /**
     * Item views are built once per index through the adapter and cleared when the adapter
     * changes.
     */
    public SparseArray<View> itemViews = new SparseArray<>();
    public LinearLayout itemsLayout;
    /**
     * Index of the first item placed in itemsLayout, set on each draw.
     */
    public int firstShown;

    public ArrayList<WheelChangedListener> changingListeners = new ArrayList<>();
    public ArrayList<WheelScrollListener> scrollingListeners = new ArrayList<>();

    public Scroller scroller;
    public GestureDetector gestureDetector;
    public Paint linePaint = new Paint();

    public FPWheelView(Context context) {
        this(context, null);
    }

    public FPWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        linePaint.setColor(Color.LTGRAY);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                // The finger holds the wheel: a fling or snap still queued must not run on.
                removeCallbacks(animation);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous position minus the current one, so it is negated: a
                // downward drag gives a positive delta, matching the sign of scrollingOffset.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                // The fling starts at y = 0 with the finger's velocity and near-unbounded limits,
                // and doScroll stops it at the list ends. Clearing justifying makes the end of the
                // fling lead to a snap.
                lastScrollY = 0;
                justifying = false;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postOnAnimation(animation);
                return true;
            }
        });
    }

    /**
     * The count changes the measured height, so the view needs a new layout.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(BaseWheelTextAdapter adapter) {
        viewAdapter = adapter;
        itemViews.clear();
        // The cached height and views belong to the old adapter. currentItem is clamped to the new
        // last index, or to 0 when the adapter is empty, and the changing listeners are not told
        // of this clamp.
        itemHeight = 0;
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Out-of-range indexes are ignored. The offset is always cleared here, which is why
        // doScroll saves and restores it around this call.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners are called on a copy, so one of them may add listeners while being
            // notified.
            for (WheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(WheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public View itemView(int index) {
        View view = itemViews.get(index);
        if (view == null) {
            // Built without a convertView; the cached view is added to itemsLayout again on each
            // draw.
            view = viewAdapter.getItemView(index, null, itemsLayout);
            itemViews.put(index, view);
        }
        return view;
    }

    public int getItemHeight() {
        // Measured once from item 0, using its exact layout height if it has one and otherwise its
        // unconstrained measured height. When no positive height results, it falls back to 40 dp:
        // 40 px at density 1, 120 px at density 3.
        if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            View first = itemView(0);
            if (first.getLayoutParams() != null && first.getLayoutParams().height > 0) {
                itemHeight = first.getLayoutParams().height;
            } else {
                first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = first.getMeasuredHeight();
            }
        }
        return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the center item plus visibleItems on each side: visibleItems 2 and an item
        // height of 40 give 5 * 40 = 200, which resolveSize then limits by the parent's spec.
        int height = getItemHeight() * (visibleItems * 2 + 1);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int h = getItemHeight();
        // 重建可见项: 当前项上下各多一项, 以便拖动时露出
        firstShown = Math.max(0, currentItem - visibleItems - 1);
        // With 10 items, currentItem 5 and visibleItems 2, items 2 to 8 are laid out.
        int last = Math.min(viewAdapter.getItemsCount() - 1, currentItem + visibleItems + 1);
        // The layout is rebuilt on every draw because the shown range moves with currentItem.
        itemsLayout.removeAllViews();
        for (int i = firstShown; i <= last; i++) {
            itemsLayout.addView(itemView(i), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Measured with an unconstrained height, so the layout holds every shown item stacked at
        // height h.
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());

        int centerTop = (getHeight() - h) / 2;
        canvas.save();
        // Puts currentItem's row at centerTop. For example, a view height of 200, h 40, firstShown
        // 2 and currentItem 5 give a shift of 80 + offset - 120; item 5 sits at y 120 in the
        // layout, so it lands at 80 + offset.
        canvas.translate(0, centerTop + scrollingOffset + (firstShown - currentItem) * h);
        itemsLayout.draw(canvas);
        canvas.restore();
        // 选中区域的上下两条线
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the view is disabled or has no adapter, touches are consumed but do nothing.
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        // On the lift after a drag or tap, the detector reports no fling, so justify snaps. A
        // fling returns true, and its animation snaps later.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * Moves the items by delta pixels; each full item height passed changes the current item.
     */
    public void doScroll(int delta) {
        int h = getItemHeight();
        scrollingOffset += delta;
        // Integer division keeps the remaining offset under one item height: h 40 and offset 95
        // give count 2, pos currentItem - 2 and offset 15; an offset of -95 gives count -2 and
        // offset -15.
        int count = scrollingOffset / h;
        int pos = currentItem - count;
        int max = viewAdapter.getItemsCount() - 1;
        // Past either end, the position is pinned, the offset is dropped and any fling is stopped.
        if (pos < 0 || pos > max) {
            pos = pos < 0 ? 0 : max;
            scrollingOffset = 0;
            scroller.forceFinished(true);
        } else {
            scrollingOffset -= count * h;
        }
        // setCurrentItem clears scrollingOffset, so the partial shift is saved and put back.
        int offset = scrollingOffset;
        setCurrentItem(pos);
        scrollingOffset = offset;
        invalidate();
    }

    public final Runnable animation = new Runnable() {
        @Override
        public void run() {
            // Each frame moves the wheel by the change in the Scroller's y since the last frame.
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                doScroll(y - lastScrollY);
                lastScrollY = y;
                postOnAnimation(this);
            } else if (!justifying) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    /**
     * Snaps to the nearest whole item, then tells the scrolling listeners that the wheel stopped.
     */
    public void justify() {
        int h = getItemHeight();
        int distance = -scrollingOffset;
        // Snaps on to the neighbor when more than half an item has been dragged and that neighbor
        // exists, otherwise back to 0. For example, h 40, offset 25 and currentItem > 0 give a
        // distance of 15, which brings doScroll to 40 and one item back.
        if (scrollingOffset > h / 2 && currentItem > 0) {
            distance = h - scrollingOffset;
        } else if (scrollingOffset < -h / 2 && currentItem < viewAdapter.getItemsCount() - 1) {
            distance = -h - scrollingOffset;
        }
        // Already aligned, so no animation is needed; scrolling just finishes.
        if (distance == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        // A 200 ms snap driven by the same animation runnable; justifying makes its end call
        // finishScrolling.
        scroller.startScroll(0, 0, 0, distance, 200);
        postOnAnimation(animation);
    }

    public void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            // Listeners are notified on a copy, as in setCurrentItem.
            for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    public void finishScrolling() {
        // justifying is cleared even when no scroll start was ever reported.
        justifying = false;
        if (scrolling) {
            scrolling = false;
            for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        // Redraws the wheel in its final position.
        invalidate();
    }
}
