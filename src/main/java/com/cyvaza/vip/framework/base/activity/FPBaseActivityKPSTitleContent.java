/*
 * Abstract title-and-content base on ABTTitleContentKPSActivity. Its onCreate, onResume and finish
 * overrides only call the superclass, so all behaviour is inherited.
 */
package com.cyvaza.vip.framework.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.app.base.template.common.ABTTitleContentKPSActivity;

public abstract class FPBaseActivityKPSTitleContent extends ABTTitleContentKPSActivity {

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
