package com.cyvaza.vip.framework.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.app.base.template.coordinator.ABTCoordinatorCollapsingTitleRecyclerViewActivity;

public abstract class FPBaseActivityLoadMore extends ABTCoordinatorCollapsingTitleRecyclerViewActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass gets setTranslucentStatusBar() and then setStatusBarDarkFont() right after
        // the base onCreate, before its own setup.
        setTranslucentStatusBar();
        setStatusBarDarkFont();
    }
}
