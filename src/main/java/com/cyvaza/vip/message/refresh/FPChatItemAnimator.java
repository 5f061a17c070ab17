package com.cyvaza.vip.message.refresh;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The item animator of the chat lists; the screens set its durations.
 */
public class FPChatItemAnimator extends DefaultItemAnimator {
}
