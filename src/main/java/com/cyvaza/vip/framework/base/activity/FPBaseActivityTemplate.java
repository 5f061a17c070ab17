/*
 * Common base extended by FPBaseTitleActivity, FPBaseActivityBackTitleRightContent and
 * FPFrameworkActionActicity. onCreate, onResume and finish only call ABUniversalActivity, so
 * shared behaviour added here reaches all three.
 */
package com.cyvaza.vip.framework.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.app.base.template.universal.ABUniversalActivity;

/**
 * 功能：所有activity都要继承这个类
 * 可以在此类中实现整个项目中各个不同Activity共同具有的功能
 */

public abstract class FPBaseActivityTemplate extends ABUniversalActivity {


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
