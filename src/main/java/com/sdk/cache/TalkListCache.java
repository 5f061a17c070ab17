package com.sdk.cache;

import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.profile2.ProfileDetail;

/**
 * The talks of 我参与的泡泡 (FPMyParticipateTalkFragment) with the page to ask for next; clear() starts again at page 1.
 */
public class TalkListCache extends BaseLiveAdapterHolder<ProfileDetail, TalkListCache> {

    private static final TalkListCache INSTANCE = new TalkListCache();

    public int pageNo = 1;

    public int pageSize = 10;

    public static TalkListCache getInstance() {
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
