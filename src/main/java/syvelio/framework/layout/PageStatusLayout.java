/*
 * Stacks one full-size child per named status and keeps at most one visible. addStatusView
 * registers and attaches a view, showStatus switches the visible one and notifies the listener,
 * and release empties the layout.
 */
package syvelio.framework.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sdk.status.StatusViewChangeListener;

import java.util.LinkedHashMap;

/**
 * 多状态页容器：每个状态一个View，同一时间只显示一个（正常、网络错误、异常……）
 */
public class PageStatusLayout extends FrameLayout {

    /**
     * Keyed by status name; insertion order matches the child order in which views were added.
     */
    public final LinkedHashMap<String, View> statusViews = new LinkedHashMap<>();

    /**
     * Null until the first successful showStatus and again after release.
     */
    public String currentStatus;

    public StatusViewChangeListener statusViewChangeListener;

    public PageStatusLayout(Context context) {
        super(context);
    }

    public PageStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addStatusView(String status, View view) {
        // Replacing a status's view detaches the old child so it stays out of the layout.
        View old = statusViews.put(status, view);
        if (old != null)
            removeView(old);
        // A view added for the status already showing becomes visible at once; all others start
        // GONE.
        view.setVisibility(status.equals(currentStatus) ? VISIBLE : GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showStatus(String status) {
        View target = statusViews.get(status);
        // An unregistered status or the status already shown changes nothing and fires no
        // callbacks.
        if (target == null || status.equals(currentStatus))
            return;
        View previous = currentStatus == null ? null : statusViews.get(currentStatus);
        String previousStatus = currentStatus;
        currentStatus = status;
        // The hide callback for the old status always fires before the show callback for the new
        // one.
        if (previous != null) {
            previous.setVisibility(GONE);
            if (statusViewChangeListener != null)
                statusViewChangeListener.onStatusViewHide(previousStatus, previous);
        }
        target.setVisibility(VISIBLE);
        if (statusViewChangeListener != null)
            statusViewChangeListener.onStatusViewShow(status, target);
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setStatusViewChangeListener(StatusViewChangeListener listener) {
        this.statusViewChangeListener = listener;
    }

    /**
     * Afterward every showStatus returns early until views are added again.
     */
    public void release() {
        statusViewChangeListener = null;
        statusViews.clear();
        removeAllViews();
        currentStatus = null;
    }
}
