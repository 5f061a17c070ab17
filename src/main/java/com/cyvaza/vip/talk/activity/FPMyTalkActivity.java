/*
 * Sets up a two-tab page under a white status bar, with a back button that finishes the activity
 * and a ViewPager whose fragment pages come from FragmentInfo entries. IndicatorUtils wires the
 * pager's indicator with the tab titles. All setup runs once in onCreate, and the views must be
 * found before the listener, adapter and indicator use them.
 */
package com.cyvaza.vip.talk.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;

import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.fragment.FPMyParticipateTalkFragment;
import com.cyvaza.vip.talk.fragment.FPMyPublishTalkFragment;
import com.sdk.indicator.IndicatorUtils;
import com.sdk.fragment.FragmentInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class FPMyTalkActivity extends FPBaseActivityTemplate implements View.OnClickListener {

    public MagicIndicator magicIndicator;
    public CommonNavigator navigator;
    public ImageView backButton;
    public ViewPager viewPager;
    public ABTFragmentPagerAdapter pagerAdapter;
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<FragmentInfo> fragmentPages = new ArrayList<>();


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any other id is ignored.
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public void handleResponse(JSONObject responseObject) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fp_my_talk_activity);
        hideTitleBar();
        setStatusBarColor(Color.WHITE);

        backButton = (ImageView) findViewById(R.id.btn_back);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        backButton.setOnClickListener(this);

        // Titles and pages are added in matching order: 我发布的 with the publish fragment first, then
        // 我参与的 with the participate fragment second.
        titles.add("我发布的");
        titles.add("我参与的");
        // Each page is described only by its fragment class name, which is handed to the pager
        // adapter.
        FragmentInfo fragmentPage1 = new FragmentInfo(FPMyPublishTalkFragment.class.getName());
        FragmentInfo fragmentPage2 = new FragmentInfo(FPMyParticipateTalkFragment.class.getName());
        fragmentPages.add(fragmentPage1);
        fragmentPages.add(fragmentPage2);

        //初始化适配器
        pagerAdapter = new ABTFragmentPagerAdapter(getActivity(), getSupportFragmentManager(), fragmentPages);
        viewPager.setAdapter(pagerAdapter);
        // Called after the adapter is attached, passing the same viewPager and the titles list.
        IndicatorUtils.setupIndicator(this, magicIndicator, viewPager, titles);
    }
}
