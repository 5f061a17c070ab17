package com.sdk.cache;

import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.profile2.ProfileDetail;

/**
 * The talks of 我发布的泡泡 (FPMyPublishTalkFragment) with the page to ask for next; clear() starts again at page 1.
 */
public class PublishListCache extends BaseLiveAdapterHolder<ProfileDetail, PublishListCache> {

    private static final PublishListCache INSTANCE = new PublishListCache();

    public int pageNo = 1;

    public int pageSize = 10;

    public static PublishListCache getInstance() {
        return INSTANCE;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void nextPage() {
        pageNo++;
    }

    @Override
    public void clear() {
        super.clear();
        pageNo = 1;
    }
}
