package com.sdk.cache;

import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.talk2.DiscussBean;

/**
 * The first-level comments of the talk open in FPTalkDetailActivity.
 */
public class DiscussListCache extends BaseLiveAdapterHolder<DiscussBean, DiscussListCache> {

    private static final DiscussListCache INSTANCE = new DiscussListCache();

    public static DiscussListCache getInstance() {
        return INSTANCE;
    }
}
