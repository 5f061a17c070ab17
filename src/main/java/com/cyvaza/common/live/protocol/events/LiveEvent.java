package com.cyvaza.common.live.protocol.events;

/**
 * An event of the live room's message stream. getType() is its code: 1001 user entrance, 1010 user
 * quit, 1011 user kicked out, 1032 seat expression.
 */
public abstract class LiveEvent {
    private final int type;

    protected LiveEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
