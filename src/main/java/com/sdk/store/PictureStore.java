package com.sdk.store;

import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.talk2.PublishImageBean;

/**
 * The picture grid of the picture post A9 (FPTalkPublishContentPictureTicketActivity): entry 0 is the '+' tile (type 1)
 * while fewer than 9 pictures (type 2) are picked.
 */
public class PictureStore extends BaseLiveAdapterHolder<PublishImageBean, PictureStore> {

    private static final PictureStore INSTANCE = new PictureStore();

    public static PictureStore getInstance() {
        return INSTANCE;
    }
}
