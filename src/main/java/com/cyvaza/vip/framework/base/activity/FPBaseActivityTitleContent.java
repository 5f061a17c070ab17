/*
 * Abstract title-and-content activity base on ABTTitleContentActivity whose onCreate, onResume and
 * finish overrides only pass through to the superclass.
 */
package com.cyvaza.vip.framework.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.app.base.template.common.ABTTitleContentActivity;

public abstract class FPBaseActivityTitleContent extends ABTTitleContentActivity {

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
