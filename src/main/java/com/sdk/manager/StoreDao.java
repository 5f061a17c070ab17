/*
 * Keeps one shared holder of OfflineShopBean items and reads a shop's id or phone by list
 * position, with fixed fallback text when the holder has no data list.
 */
package com.sdk.manager;

import com.sdk.fpcenter.OfflineShopBean;
import com.sdk.adapter.BaseLiveAdapterHolder;

/**
 * 门店管理类
 */

public class StoreDao extends BaseLiveAdapterHolder<OfflineShopBean, StoreDao> {

    public static StoreDao instance;

    /**
     * 获取门店id
     */
    public static String getStoreId(int position) {

        // Only a null data list leads to the fallback text; an empty list or an out-of-range
        // position still reaches get(position).
        if (StoreDao.getInstance().getData() != null) {
            return StoreDao.getInstance().getData().get(position).getShopId();
        }
        return "暂无店铺id";
    }

    /**
     * 获取门店联系方式
     */
    public static String getStoreContact(int position) {

        if (StoreDao.getInstance().getData() != null) {
            return StoreDao.getInstance().getData().get(position).getPhone();
        }
        return "该店铺暂无联系方式";
    }

    public static StoreDao getInstance() {
        if (instance == null) {
            instance = new StoreDao();
        }
        return instance;
    }

}
