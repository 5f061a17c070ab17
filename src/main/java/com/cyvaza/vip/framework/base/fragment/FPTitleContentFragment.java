/*
 * Abstract fragment base that makes a(JSONObject) a no-op, so subclasses may ignore extras unless
 * they override it.
 */
package com.cyvaza.vip.framework.base.fragment;

import syvelio.app.base.template.common.ABTTitleContentFragment;

import org.json.JSONObject;

/**
 * 描述：标题+内容Fragment模版
 */
public abstract class FPTitleContentFragment extends ABTTitleContentFragment {

    @Override
    public void a(JSONObject extras) {

    }

}
