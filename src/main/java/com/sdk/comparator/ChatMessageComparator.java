/*
 * Orders chat messages by ascending message id, oldest first.
 */
package com.sdk.comparator;

import com.cyvaza.vip.framework.bean.chat.FPChatMessage;

import java.util.Comparator;

/**
 * 聊天消息比较器：按消息id（毫秒时间）从旧到新
 */
public class ChatMessageComparator<T extends FPChatMessage> implements Comparator<T> {

    @Override
    public int compare(T a, T b) {
        // Long.compare avoids the overflow that a subtraction cast to int could give.
        return Long.compare(a.getMessageId(), b.getMessageId());
    }
}
