/*
 * Keeps one shared holder of IntPair items, created on the first getInstance call and returned
 * afterwards.
 */
package com.sdk.manager;

import com.sdk.fpcenter.IntPair;
import com.sdk.adapter.BaseLiveAdapterHolder;

/**
 * 商品管理类
 */

public class ProductDao extends BaseLiveAdapterHolder<IntPair, ProductDao> {

    public static ProductDao instance;


    public static ProductDao getInstance() {
        if (instance == null) {
            instance = new ProductDao();
        }
        return instance;
    }
}
