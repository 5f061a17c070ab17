package com.sdk.indicator;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;

public class IndicatorUtils {

    /** Puts one title tab per page into the indicator and keeps it in step with the pager. */
    public static void setupIndicator(Context context, MagicIndicator indicator, ViewPager viewPager, List<String> titles) {
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setTitles(titles, viewPager);
        indicator.setNavigator(navigator);
        viewPager.addOnPageChangeListener(navigator);
    }
}
