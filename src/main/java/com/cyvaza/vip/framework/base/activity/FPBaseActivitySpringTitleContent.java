/*
 * Abstract title-and-content base with spring animation, built on ABTTitleContentSpringActivity.
 * Its onCreate, onResume and finish overrides do nothing beyond calling the superclass.
 */
package com.cyvaza.vip.framework.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.app.base.template.common.ABTTitleContentSpringActivity;

/**
 * 用自带的spring动画的列表页，要继承这个类
 */

public abstract class FPBaseActivitySpringTitleContent extends ABTTitleContentSpringActivity {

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
