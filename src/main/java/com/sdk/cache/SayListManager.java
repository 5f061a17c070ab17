package com.sdk.cache;

import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.profile2.ProfileDetail;

/**
 * The talks of the talk tab (泡泡), filled by SayListLoader, shown by FPTalkFragment.
 */
public class SayListManager extends BaseLiveAdapterHolder<ProfileDetail, SayListManager> {

    private static final SayListManager INSTANCE = new SayListManager();

    public static SayListManager getInstance() {
        return INSTANCE;
    }
}
