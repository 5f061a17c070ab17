package com.sdk.refresh.listener;

import androidx.annotation.NonNull;

import com.sdk.refresh.RefreshLayout;

/**
 * Told when the layout is pulled down far enough to refresh, or pulled up at the end of the
 * content to load more.
 */
public interface OnRefreshListener2 {

    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
}
