/*
 * Abstract titled pager activity base on ABTTitlePagerActivity. onCreate, onResume and finish only
 * call the superclass, so all pager behaviour is inherited.
 */
package com.cyvaza.vip.framework.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.app.base.template.pager.ABTTitlePagerActivity;

public abstract class FPBaseActivityTitlePager extends ABTTitlePagerActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

    }



    @Override
    public void finish() {
        super.finish();
    }


}
