package com.sdk.perview;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.perview.FPPerViewAdapter;

import syvelio.app.base.template.universal.ABUniversalActivity;

/** Fills the photo viewer: the pages are the "list" extra (image URLs), opened at "index". */
public class PerViewDelegate {

    public PerViewDelegate(Activity activity, ABUniversalActivity host, View content) {
        ViewPager pager = content.findViewById(R.id.fp_perview_pager);
        pager.setAdapter(new FPPerViewAdapter(activity.getIntent().getStringArrayListExtra("list"), host));
        pager.setCurrentItem(activity.getIntent().getIntExtra("index", 0));
    }
}
