/*
 * A row of tab titles for a ViewPager. setTitles builds one TextView per title, each with equal
 * width, and a tap moves the pager to that tab's index. onPageSelected colours the tab at the
 * given position pink and every other tab grey. setTitles calls it once for the pager's current
 * page.
 */
package syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/** Equal-width title tabs for a ViewPager: a tap selects the page, the current page's title is pink. */
public class CommonNavigator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public CommonNavigator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setTitles(List<String> titles, final ViewPager viewPager) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row. For example, 3 tabs
            // in 360px get 120px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Colours the tabs for the page that is current when they are built.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        // Every child is cast to TextView, so any child added here must be one. A position outside
        // the range leaves every tab grey.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.parseColor("#FF4081") : Color.parseColor("#666666"));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
