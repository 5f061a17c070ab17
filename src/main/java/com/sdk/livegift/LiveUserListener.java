/*
 * Callback that hands over a LiveUser, passed as the receiver.
 */
package com.sdk.livegift;

import com.cyvaza.common.live.protocol.model.LiveUser;

public interface LiveUserListener {
    void onLiveUser(LiveUser receiver);
}
