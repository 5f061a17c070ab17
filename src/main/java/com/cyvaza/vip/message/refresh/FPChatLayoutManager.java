package com.cyvaza.vip.message.refresh;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the chat lists.
 */
public class FPChatLayoutManager extends LinearLayoutManager {

    public FPChatLayoutManager(Context context) {
        super(context);
    }
}
