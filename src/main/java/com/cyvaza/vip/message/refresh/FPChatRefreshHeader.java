package com.cyvaza.vip.message.refresh;

import android.content.Context;

import syvelio.framework.refresh2.header.ClassicsHeader;

/**
 * The header pulled down over a chat list to load older messages.
 */
public class FPChatRefreshHeader extends ClassicsHeader {

    public FPChatRefreshHeader(Context context) {
        super(context);
    }
}
