/*
 * Shows one line of text for the current pull state, with an optional spinner during refresh. The
 * owning refresh layout drives it by calling onStateChanged with the RefreshHeader state
 * constants.
 */
package syvelio.framework.refresh2.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sdk.refresh.RefreshHeader;

/**
 * The plain refresh header: a line of text telling the pull state, with a spinning progress while
 * refreshing when the animation is on.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    public ProgressBar progress;
    public TextView title;
    /**
     * Read only inside onStateChanged, so a change shows at the next state change.
     */
    public boolean animationEnabled = true;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts with the pull text so the header shows text before any drag.
        onStateChanged(STATE_PULL);
    }

    public void setTextColor(int color) {
        title.setTextColor(color);
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    @Override
    public void onStateChanged(int state) {
        // The spinner shows only in the refreshing state and only while animation is enabled;
        // every other state hides it.
        progress.setVisibility(state == STATE_REFRESHING && animationEnabled ? VISIBLE : GONE);
        if (state == STATE_RELEASE) {
            title.setText("释放立即刷新");
        } else if (state == STATE_REFRESHING) {
            title.setText("正在刷新...");
        } else if (state == STATE_FINISHED) {
            title.setText("刷新完成");
        } else {
            // Covers STATE_PULL and any state value not matched above.
            title.setText("下拉可以刷新");
        }
    }
}
