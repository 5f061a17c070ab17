/*
 * A frame that holds one navigator view filling its whole area.
 */
package syvelio.app.effect.indicator.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The tab indicator container: holds one navigator view that draws the tabs. */
public class MagicIndicator extends FrameLayout {

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(View navigator) {
        // Old views are removed first, so calling this again replaces the navigator instead of
        // stacking a second one.
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
