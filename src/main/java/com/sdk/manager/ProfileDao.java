/*
 * Keeps one shared holder of LikeMeBean items, created on the first getInstance call and returned
 * by later calls.
 */
package com.sdk.manager;

import com.sdk.fpcenter.LikeMeBean;
import com.sdk.adapter.BaseLiveAdapterHolder;

/**
 * 个人资料管理类
 */

public class ProfileDao extends BaseLiveAdapterHolder<LikeMeBean, ProfileDao> {

    public static ProfileDao instance;

    public static ProfileDao getInstance() {
        if (instance == null) {
            instance = new ProfileDao();
        }
        return instance;
    }

}
