/*
 * Holds the profile items to fill in as a lazily created shared list and finds the first item not
 * yet filled.
 */
package com.sdk.manager;

import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.dd.DiscussInfo;

/**
 * 认证资料项管理类：每行一个资料项，praised 表示已填写
 */
public class ApproveManager extends BaseLiveAdapterHolder<DiscussInfo, ApproveManager> {

    public static ApproveManager instance;

    public static ApproveManager getInstance() {
        if (instance == null) {
            instance = new ApproveManager();
        }
        return instance;
    }

    /**
     * 第一个未填写项的位置，全部填写时为 -1
     */
    public static int findNextIndex() {
        // Example: praised flags true, false, false give 1; when all are true, or the list is
        // empty, the result is -1.
        for (int i = 0; i < getInstance().size(); i++) {
            if (!getInstance().get(i).isPraised()) {
                return i;
            }
        }
        return -1;
    }
}
