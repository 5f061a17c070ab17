/*
 * Keeps one shared holder of SettingBean items, created on the first getInstance call and returned
 * by every later call.
 */
package com.sdk.manager;

import com.sdk.fpcenter.SettingBean;
import com.sdk.adapter.BaseLiveAdapterHolder;

/**
 * 地址确认管理类
 */

public class AddressDao extends BaseLiveAdapterHolder<SettingBean, AddressDao> {

    public static AddressDao instance;

    public static AddressDao getInstance() {
        if (instance == null) {
            instance = new AddressDao();
        }
        return instance;
    }


}
