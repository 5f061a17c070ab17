/*
 * Abstract refresh and load-more list base whose overrides all just call the superclass.
 */
package com.cyvaza.vip.framework.base.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

import syvelio.app.base.template.list.ABTRefreshLoadMoreActivity;

/**
 * 功能：列表页继承此类，可以实现下拉刷新和上拉加载的功能
 */

public abstract class FPBaseActivityListTemplate extends ABTRefreshLoadMoreActivity {



    /**
     * This is the two-argument onCreate, which the platform calls only for activities declared to
     * persist across reboots. The usual one-argument onCreate is inherited unchanged.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);


    }

    @Override
    public void onResume() {
        super.onResume();


    }


    /**
     * finishLoading() only passes through to the base.
     */
    @Override
    public void finishLoading() {
        super.finishLoading();
    }

    @Override
    public void finish() {
        super.finish();
    }

}
