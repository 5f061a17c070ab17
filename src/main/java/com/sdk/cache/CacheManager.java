package com.sdk.cache;

import com.sdk.barrage.BarrageChannelProvider;

/** Holds the barrage settings that ConfigHolder pushes: the retry count and the channel lookup. */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private int retryCount;
    private BarrageChannelProvider channelProvider;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setChannelProvider(BarrageChannelProvider channelProvider) {
        this.channelProvider = channelProvider;
    }
}
