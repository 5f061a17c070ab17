/*
 * Sets up a three-tab pager. The constructor looks up the indicator and the ViewPager in rootView.
 * It then builds the tab titles and the fragment descriptors in matching order and gives the
 * descriptors to an ABTFragmentPagerAdapter on the activity's support fragment manager.
 * IndicatorUtils links the indicator to the pager.
 */
package com.sdk.center;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.fragment.InformationFragment;
import com.cyvaza.vip.center.fragment.LableFragment;
import com.cyvaza.vip.center.fragment.PhotoFragment;
import com.sdk.indicator.IndicatorUtils;
import com.sdk.fragment.FragmentInfo;

import java.util.ArrayList;

public class UpdateMessageTabsController {

    public Context context;
    public View rootView;
    public ABUniversalActivity activity;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;

    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<FragmentInfo> fragments = new ArrayList<>();
    public ABTFragmentPagerAdapter pagerAdapter;
    public CommonNavigator navigator;

    public UpdateMessageTabsController(ABUniversalActivity activity, View rootView, Context context) {

        this.activity = activity;
        this.rootView = rootView;
        this.context = context;

        // initViews must run first because initTabs uses viewPager and magicIndicator.
        initViews();
        initTabs();
    }

    /**
     * titles and fragments are parallel lists: index 0 is InformationFragment, 1 is PhotoFragment
     * and 2 is LableFragment. Reordering one list without the other mislabels the tabs.
     */
    private void initTabs() {
        titles.add("资料");
        titles.add("相册");
        titles.add("引力签");

        FragmentInfo pageFragment = new FragmentInfo(InformationFragment.class.getName());
        FragmentInfo pageFragment2 = new FragmentInfo(PhotoFragment.class.getName());
        FragmentInfo pageFragment3 = new FragmentInfo(LableFragment.class.getName());

        fragments.add(pageFragment);
        fragments.add(pageFragment2);
        fragments.add(pageFragment3);

        pagerAdapter = new ABTFragmentPagerAdapter(context, activity.getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);

        // Runs after setAdapter and uses the titles list that matches the adapter's page order.
        IndicatorUtils.setupIndicator(
                context,
                magicIndicator,
                viewPager,
                titles
        );
    }

    private void initViews() {
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magicindicator);

        viewPager = (ViewPager) rootView.findViewById(R.id.update_message_viewpager);
    }
}
