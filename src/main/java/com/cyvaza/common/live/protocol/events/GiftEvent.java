package com.cyvaza.common.live.protocol.events;

/** A gift sent in the live room (handled by com.sdk.livegift.GiftEventHandler). */
public class GiftEvent extends LiveEvent {
    public GiftEvent(int type) {
        super(type);
    }
}
