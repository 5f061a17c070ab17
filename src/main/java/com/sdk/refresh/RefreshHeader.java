package com.sdk.refresh;

/**
 * A view shown above the content while it is pulled down; told each change of the pull state.
 */
public interface RefreshHeader {

    int STATE_PULL = 0;

    int STATE_RELEASE = 1;

    int STATE_REFRESHING = 2;

    int STATE_FINISHED = 3;

    void onStateChanged(int state);
}
