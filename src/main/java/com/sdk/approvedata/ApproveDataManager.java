/*
 * Holds the identity entries filled in during verification as StringPair rows, in one shared list
 * reached through getInstance.
 */
package com.sdk.approvedata;

import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.dd.StringPair;

/**
 * 认证过程中填写的身份信息（姓名、身份证号），只存在本地
 */
public class ApproveDataManager extends BaseLiveAdapterHolder<StringPair, ApproveDataManager> {

    public static ApproveDataManager instance;

    /**
     * Builds the instance on the first call and returns the same one afterwards, unless something
     * reassigns the public field.
     */
    public static ApproveDataManager getInstance() {
        if (instance == null) {
            instance = new ApproveDataManager();
        }
        return instance;
    }
}
