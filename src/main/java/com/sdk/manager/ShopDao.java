/*
 * Keeps one shared holder of UserBriefBean items; indexOfKey finds an entry by uid and removes it.
 */
package com.sdk.manager;

import com.sdk.fpcenter.UserBriefBean;
import com.sdk.adapter.BaseLiveAdapterHolder;

/**
 * 同城交友列表
 */

public class ShopDao extends BaseLiveAdapterHolder<UserBriefBean, ShopDao> {

    public static ShopDao instance;

    public static ShopDao getInstance() {
        if (instance == null) {
            instance = new ShopDao();
        }
        return instance;
    }


    /**
     * Removes the first entry whose uid matches and returns the position it held; returns -1 with
     * the list unchanged when none match.
     */
    public synchronized int indexOfKey(String uid) {
        for (int i = 0; i < size(); i++) {
            if (get(i).getUid().equals(uid)) {
                remove(i);
                return i;
            }
        }
        return -1;
    }


}
