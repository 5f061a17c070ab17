/*
 * Abstract page-status activity base on ABTPageStatusActivity. onCreate, onResume and finish only
 * delegate to the superclass, which leaves a place for shared behaviour.
 */
package com.cyvaza.vip.framework.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.app.base.template.status.ABTPageStatusActivity;

/**
 *  页面状态抽象类，
 */

public abstract class FPBaseActivityPageStatus extends ABTPageStatusActivity {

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
