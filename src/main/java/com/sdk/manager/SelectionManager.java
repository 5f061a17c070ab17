/*
 * Keeps a shared holder of LikeMeBean items and sets their like status by uid. updateSelection
 * marks every matching entry; selectIfFirst checks only the head of the list.
 */
package com.sdk.manager;

import android.text.TextUtils;

import com.sdk.fpcenter.LikeMeBean;
import com.sdk.adapter.BaseLiveAdapterHolder;

/**
 * 关注我的人管理类
 */

public class SelectionManager extends BaseLiveAdapterHolder<LikeMeBean, SelectionManager> {

    public static SelectionManager instance;

    public static SelectionManager getInstance() {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    /**
     * 更新选择的状态
     */
    public int updateSelection(String uid, boolean isSelect) {

        // Stays -1 when no uid matches; with duplicates every match is updated but the first
        // position is returned, so matches at 2 and 5 give 2.
        int index = -1;
        for (int i = 0; i < size(); i++) {
            if (getData().get(i).getUid().equals(uid)) {
                if (index == -1) {
                    index = i;
                }
                if (isSelect) {  // 选中
                    getData().get(i).setLikeStatus(1);
                } else {
                    getData().get(i).setLikeStatus(0);
                }
            }
        }
        return index;
    }


    /**
     * 第一个是否选中
     */
    public static int selectIfFirst(String uid) {
        // Returns 0 for an empty list, 1 when the first uid matches and is marked liked, and 2
        // otherwise.
        int flag = 0;

        if (getInstance().getData().size() > 0) {
            if (TextUtils.equals(getInstance().getData().get(0).getUid(), uid)) {
                getInstance().getData().get(0).setLikeStatus(1);
                flag = 1;
            } else {
                flag = 2;
            }
        }
        return flag;
    }

}
