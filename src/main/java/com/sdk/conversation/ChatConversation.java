/*
 * Holds one conversation's contact details, flags and unread count, together with its local
 * message list kept oldest to newest. Once the local list has any message, the last message comes
 * from it; before that, it is the one set from the conversation list. A pushed message is added
 * with addMessage and then counted with update. close resets the count and marks every local
 * message read.
 */
package com.sdk.conversation;

import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.sdk.chat.messages.ChatMessageList;

/**
 * 一个会话：对方（contactId，官方消息为 "CHAT_OFFICIAL"）、昵称头像、未读数和本地消息（从旧到新）。
 */
public class ChatConversation {

    public static final String OFFICIAL_ID = "CHAT_OFFICIAL";

    /** 通知会话的类型；树里没有产生它的数据源 */
    public static final int TYPE_NOTIFICATION = 2;

    public String id;
    public String contactId;
    public String ownerId;
    public String nickName;
    public String avatar;
    public String lastMessageUrl;
    public String lastMessageText;
    public int type;
    public int unreadCount;
    public boolean blocked;
    public boolean deleted;
    public boolean hidden;
    public FPChatMessage lastMessage;
    /**
     * Starts empty rather than null, so message calls work on a new conversation.
     */
    public ChatMessageList messages = new ChatMessageList();

    public void setId(String id) { this.id = id; }

    public void setContactId(String contactId) { this.contactId = contactId; }
    public String getContactId() { return contactId; }

    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
    public String getOwnerUid() { return ownerId; }

    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getNickName() { return nickName; }

    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAvatarUrl() { return avatar; }

    public void setType(int type) { this.type = type; }

    public boolean isNotification() { return type == TYPE_NOTIFICATION; }
    /**
     * equals is called on the constant, so a null contactId gives false rather than an exception.
     */
    public boolean isOfficial() { return OFFICIAL_ID.equals(contactId); }

    public boolean isBlocked() { return blocked; }
    public boolean isDeleted() { return deleted; }
    public boolean isHidden() { return hidden; }

    public void setLastMessage(FPChatMessage lastMessage) { this.lastMessage = lastMessage; }

    /** 本地有消息时是最新的那条，否则是会话列表带来的那条 */
    public FPChatMessage getLastMessage() {
        FPChatMessage latest = messages.getLastMessage();
        return latest != null ? latest : lastMessage;
    }

    public void setLastMessageUrl(String url) { this.lastMessageUrl = url; }
    public String getLastMessageText() { return lastMessageText; }
    public void setLastMessageText(String text) { this.lastMessageText = text; }

    public void setUnreadCount(int unreadCount) { this.unreadCount = unreadCount; }
    public int getUnreadCount() { return unreadCount; }
    public void clearUnread() { unreadCount = 0; }

    /** 标为已读：未读数清零，本地消息全部已读 */
    public void close() {
        clearUnread();
        messages.markAllAsRead();
    }

    /** 推送来一条消息（已经 addMessage）之后：多一条未读 */
    public void update() {
        unreadCount++;
    }

    public ChatMessageList getMessages() { return messages; }

    public void addMessage(FPChatMessage message) { messages.add(message); }

    /** 历史消息放到最前面 */
    public void addHistoryMessages(java.util.ArrayList<FPChatMessage> history) {
        // History is inserted at index 0 in its given order, so it must also run oldest to newest
        // for the whole list to stay ordered.
        messages.insertMessages(0, history);
    }

    public FPChatMessage getFirstMessage() {
        // Returns null for an empty list instead of letting get(0) throw.
        return messages.size() > 0 ? messages.get(0) : null;
    }
}
