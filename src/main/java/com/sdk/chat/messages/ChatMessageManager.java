/*
 * Process-wide list of chat conversations, reached through a singleton created on first use and
 * built on the generic live-adapter holder's dataList. Lookup and removal match a conversation
 * only when its contact ID equals the argument and its owner equals the current session user, so
 * entries belonging to other accounts are ignored. getLatestTimestamp reads from the list's end,
 * so its answer depends on the order sortMessages set with the conversation comparator.
 */
package com.sdk.chat.messages;

import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.sdk.session.UserSession;
import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.comparator.ConversationComparator;
import com.sdk.conversation.ChatConversation;
import com.sdk.imagepicker.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ChatMessageManager extends BaseLiveAdapterHolder<ChatConversation, ChatMessageManager> {

    public static ChatMessageManager instance;

    public static ChatMessageManager getInstance() {
        if (instance == null) {
            instance = new ChatMessageManager();
        }
        return instance;
    }

    public ChatConversation findMessage(String content) {
        ChatConversation conversation;
        for (int i = 0; i < dataList.size(); i++) {
            conversation = dataList.get(i);

            // equals is called on the stored contact ID, so a null argument never matches, while a
            // conversation with a null contact ID or owner throws NullPointerException.
            if (conversation.getContactId().equals(content)
                    && conversation.getOwnerUid().equals(UserSession.getInstance().getUid())) {
                return conversation;
            }
        }
        return null;
    }

    public int removeMessage(String objectId) {
        // An ID that StringUtils treats as empty returns -1 at once without scanning.
        if (StringUtils.isEmpty(objectId)) {
            return -1;
        }
        ChatConversation conversation;
        for (int i = 0; i < dataList.size(); i++) {
            conversation = dataList.get(i);

            if (conversation.getContactId().equals(objectId)
                    && conversation.getOwnerUid().equals(UserSession.getInstance().getUid())) {
                // Only the first match is removed, and the returned index is where it sat before
                // removal.
                dataList.remove(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取所有消息中，最新的一条消息
     */
    public long getLatestTimestamp() {
        ChatConversation talkObject;

        // Scans from the end and skips hidden, deleted and official conversations. The value
        // returned is the last message's ID, and the result depends on the current list order.
        for (int i = getSize() - 1; i >= 0; i--) {
            talkObject = getDataList().get(i);
            if (!talkObject.isHidden() && !talkObject.isDeleted() && !talkObject.isOfficial()) {
                FPChatMessage lastMessage = talkObject.getLastMessage();
                if (lastMessage != null) {
                    return lastMessage.getMessageId();
                }
            }
        }

        // Reached when the list is empty or no visible, non-official conversation has a last
        // message.
        return 0L;
    }

    public ConversationComparator<ChatConversation> messageComparator;

    public ConversationComparator<ChatConversation> getMessageComparator() {
        if (messageComparator == null) {
            messageComparator = new ConversationComparator<>();
        }
        return messageComparator;
    }

    public void sortMessages() {
        Collections.sort(getDataList(), getMessageComparator());
    }

    /**
     * Unlike ChatMessageList, the batch is inserted exactly as given, without sorting.
     */
    public void insertMessages(int position, ArrayList<ChatConversation> arrayList) {
        dataList.addAll(position, arrayList);
    }

}
