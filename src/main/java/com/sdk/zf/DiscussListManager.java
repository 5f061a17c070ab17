/*
 * Eagerly created singleton list of reply beans; every caller shares the same instance and its
 * data.
 */
package com.sdk.zf;

import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.talk2.SecondDiscussBean;

/**
 * The replies to one comment, shown on FPLookAllTalkCommonActivity.
 */
public class DiscussListManager extends BaseLiveAdapterHolder<SecondDiscussBean, DiscussListManager> {

    private static final DiscussListManager INSTANCE = new DiscussListManager();

    public static DiscussListManager getInstance() {
        return INSTANCE;
    }
}
