package com.sdk.store;

import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.talk2.PublishImageBean;

/**
 * The picture grid of the picture post A8 (FPTalkPublishContentPictureActivity): entry 0 is the '+' tile (type 1)
 * while fewer than 9 pictures (type 2) are picked.
 */
public class VoteStore extends BaseLiveAdapterHolder<PublishImageBean, VoteStore> {

    private static final VoteStore INSTANCE = new VoteStore();

    public static VoteStore getInstance() {
        return INSTANCE;
    }
}
