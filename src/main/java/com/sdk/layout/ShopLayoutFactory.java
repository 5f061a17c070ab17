/*
 * Builds the vertical, non-reversed linear layout manager used for the shop list.
 */
package com.sdk.layout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 门店列表的布局管理器（纵向）
 */
public class ShopLayoutFactory {

    public static LinearLayoutManager createLinearLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }
}
