package com.sdk.sync;

/**
 * Told when the state of the conversation sync changes.
 */
public interface ConversationSyncListener {

    void onStatusChanged();

    void onStatusReset();
}
