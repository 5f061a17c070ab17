package com.cyvaza.vip.framework.base.fragment;

import syvelio.app.base.template.list.ABTRefreshLoadMoreFragment;

/**
 * 描述：支持刷新与加载更多的Fragment模版
 */
public abstract class FPRefreshLoadMoreFragment extends ABTRefreshLoadMoreFragment {

}
