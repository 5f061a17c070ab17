/*
 * Orders conversations by the id of their latest message, newest first.
 */
package com.sdk.comparator;

import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.sdk.conversation.ChatConversation;

import java.util.Comparator;

/**
 * 会话比较器：最后一条消息最新的会话排在前面，没有消息的排在最后
 */
public class ConversationComparator<T extends ChatConversation> implements Comparator<T> {

    @Override
    public int compare(T a, T b) {
        // The arguments are swapped, b before a, to give descending order.
        return Long.compare(time(b.getLastMessage()), time(a.getLastMessage()));
    }

    private static long time(FPChatMessage message) {
        // Long.MIN_VALUE sorts a conversation with no message after all others; two such
        // conversations compare equal.
        return message == null ? Long.MIN_VALUE : message.getMessageId();
    }
}
