package com.cyvaza.common.live.protocol.model;

/** A user in the live room (the receiver handed to com.sdk.livegift.LiveUserListener). */
public class LiveUser {
}
