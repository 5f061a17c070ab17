package syvelio.framework.refresh2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import syvelio.framework.refresh2.header.ClassicsHeader;

import com.sdk.refresh.RefreshHeader;
import com.sdk.refresh.RefreshLayout;
import com.sdk.refresh.listener.OnRefreshListener2;

/**
 * Pull-to-refresh host around one content view (its child in the layout XML). Pulling down when
 * the content is at its top shows the header and, released past the trigger height, refreshes;
 * pulling up when the content is at its end shows the footer and loads more. The listener is told
 * once per gesture; finishRefresh() and finishLoadMore() close header and footer again.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    public FrameLayout headerContainer;
    public RefreshHeader header;
    public TextView footer;
    public View content;
    public OnRefreshListener2 listener;

    public boolean enableRefresh = true;
    public boolean enableLoadMore = true;
    public boolean refreshing;
    public boolean loading;
    public boolean noMoreData;

    public float dragRate = 0.5f;
    public int reboundDuration = 300;
    public float headerHeightDp = 60f;
    public float headerMaxDragRate = 2.5f;
    public float headerTriggerRate = 1.0f;

    public int touchSlop;
    public float downY;
    // 1 = pulling the header down, -1 = pulling the footer up, 0 = not dragging
    public int dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerContainer = new FrameLayout(context);
        addView(headerContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setRefreshHeader(new ClassicsHeader(context));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("加载中...");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            content = getChildAt(1);
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public int headerHeight() {
        return (int) (headerHeightDp * getResources().getDisplayMetrics().density);
    }

    // ---- settings, in the callers' names ----

    public SmartRefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        header = refreshHeader;
        headerContainer.removeAllViews();
        headerContainer.addView((View) refreshHeader, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, headerHeight(), Gravity.BOTTOM));
        return this;
    }

    /** The first colour is the header background. */
    public SmartRefreshLayout setPrimaryColorsId(int[] colorIds) {
        headerContainer.setBackgroundColor(ContextCompat.getColor(getContext(), colorIds[0]));
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshListener2 refreshListener) {
        listener = refreshListener;
        return this;
    }

    /** How far the header follows the finger. */
    public SmartRefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    /** In ms. */
    public SmartRefreshLayout setReboundDuration(int duration) {
        reboundDuration = duration;
        return this;
    }

    /** In dp. */
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        headerHeightDp = heightDp;
        if (header != null) {
            ((View) header).getLayoutParams().height = headerHeight();
        }
        return this;
    }

    /** The header stretches to at most this many header heights. */
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    /** Released past this share of the header height, it refreshes. */
    public SmartRefreshLayout setHeaderTriggerRate(float rate) {
        headerTriggerRate = rate;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        footer.setText(noMore ? "没有更多数据了" : "加载中...");
    }

    // ---- refresh / load-more ----

    public void autoRefresh() {
        if (enableRefresh && !refreshing) {
            startRefresh();
        }
    }

    public void startRefresh() {
        // a refreshed list starts over, so it may have more to load again
        setNoMoreData(false);
        refreshing = true;
        setHeaderState(RefreshHeader.STATE_REFRESHING);
        animateHeight(headerContainer, headerHeight());
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        loading = true;
        animateHeight(footer, headerHeight());
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public SmartRefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderState(RefreshHeader.STATE_FINISHED);
        }
        animateHeight(headerContainer, 0);
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        animateHeight(footer, 0);
        return this;
    }

    public void setHeaderState(int state) {
        if (header != null) {
            header.onStateChanged(state);
        }
    }

    public void animateHeight(final View view, int to) {
        stopAnimation(view);
        ValueAnimator animator = ValueAnimator.ofInt(view.getLayoutParams().height, to).setDuration(reboundDuration);
        view.setTag(animator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight(view, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    // header and footer each keep their running animation in their tag
    public void stopAnimation(View view) {
        if (view.getTag() instanceof ValueAnimator) {
            ((ValueAnimator) view.getTag()).cancel();
        }
    }

    public void setHeight(View view, int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    // ---- the drag ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detectDrag(ev);
    }

    /** Starts a drag when the finger moves down at the top of the content, or up at its end. */
    public boolean detectDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                dragging = 1;
            } else if (dy < -touchSlop && enableLoadMore && !noMoreData && !content.canScrollVertically(1)) {
                dragging = -1;
            }
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // reached when the content takes no touches: keep the gesture to watch for a drag
        if (dragging == 0 && !detectDrag(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
        }
        float pulled = Math.max(0f, (ev.getY() - downY) * dragging) * dragRate;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int height = (int) Math.min(pulled, headerHeight() * headerMaxDragRate);
            View pulledView = dragging == 1 ? headerContainer : footer;
            stopAnimation(pulledView);
            setHeight(pulledView, height);
            if (dragging == 1) {
                setHeaderState(pulled >= headerHeight() * headerTriggerRate
                        ? RefreshHeader.STATE_RELEASE : RefreshHeader.STATE_PULL);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            boolean trigger = ev.getActionMasked() == MotionEvent.ACTION_UP
                    && pulled >= headerHeight() * headerTriggerRate;
            if (dragging == 1) {
                if (trigger) {
                    startRefresh();
                } else {
                    animateHeight(headerContainer, 0);
                }
            } else {
                if (trigger) {
                    startLoadMore();
                } else {
                    animateHeight(footer, 0);
                }
            }
            dragging = 0;
        }
        return true;
    }
}
