/*
 * Binds ChatInfo items using BaseLiveAdapterHolder, with no members of its own.
 */
package com.sdk.livecontrol;

import com.sdk.bean.ChatInfo;
import com.sdk.adapter.BaseLiveAdapterHolder;

public class LiveControlView extends BaseLiveAdapterHolder<ChatInfo, LiveControlView> {

}
