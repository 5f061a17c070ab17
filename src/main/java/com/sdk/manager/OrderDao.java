/*
 * Keeps one shared holder of HomeFuncBean items, created on the first getInstance call and
 * returned afterwards.
 */
package com.sdk.manager;

import com.sdk.fpcenter.HomeFuncBean;
import com.sdk.adapter.BaseLiveAdapterHolder;

/**
 * 订单管理类
 */

public class OrderDao extends BaseLiveAdapterHolder<HomeFuncBean, OrderDao> {

    public static OrderDao instance;

    public static OrderDao getInstance() {
        if (instance == null) {
            instance = new OrderDao();
        }
        return instance;
    }
}
