/*
 * Concrete fragment base whose override of a(JSONObject) is empty, so any extras passed to it are
 * ignored.
 */
package com.cyvaza.vip.framework.base.fragment;

import syvelio.app.base.template.universal.ABUniversalFragment;

import org.json.JSONObject;

/**
 * 描述：Fragment模板类
 */
public class FPFragmentTemplate extends ABUniversalFragment {
    @Override
    public void a(JSONObject extras) {

    }
}
