package com.sdk.cache;

/**
 * The talks of 我发布的泡泡 (FPMyPublishTalkFragment), paged like TalkListCache.
 */
public class PublishListCache extends TalkListCache {

    private static final PublishListCache INSTANCE = new PublishListCache();

    public static PublishListCache getInstance() {
        return INSTANCE;
    }
}
