/*
 * Contract for handling received gift events, reporting live users to a listener, and stopping.
 */
package com.sdk.livegift;

import com.cyvaza.common.live.protocol.events.GiftEvent;

public interface GiftEventHandler {

    void stop();

    void setLiveUserListener(LiveUserListener listener);

    /**
     * 接收到礼物事件
     */
    void onGiftEvent(GiftEvent giftEvent);

}
