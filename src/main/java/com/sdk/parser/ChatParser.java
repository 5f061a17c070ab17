/*
 * Turns a chat JSON payload into conversations, each carrying its latest message. loadChatList
 * sends the "list" array through parseConversationList, parseConversation and parseMessage in
 * turn. It can also append one conversation built from the "official" array through
 * parseMessageList. parseMessage keeps only records whose "t" is 1000 and decides each message's
 * direction by comparing its sender id with the UserSession uid, which also becomes every
 * conversation's owner. Entries that parse to null are dropped, so a result can be shorter than
 * its input, and the array helpers return null rather than an empty list for a null or empty
 * array.
 */
package com.sdk.parser;

import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.sdk.conversation.ChatConversation;
import com.sdk.device.JsonUtils;
import com.sdk.session.UserSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatParser {
    /**
     * The returned list is never null. Conversations from "list" come first in array order, and
     * the official conversation, when built, is added last.
     */
    public static ArrayList<ChatConversation> loadChatList(JSONObject data, boolean isContainOfficial) throws JSONException {
        ArrayList<ChatConversation> mChatConversationArrayList = new ArrayList<ChatConversation>();
        if (data.has("list")) {
            ArrayList<ChatConversation> listData =  (parseConversationList(data.getJSONArray("list")));
            // The null check is needed because parseConversationList returns null, not an empty
            // list, when "list" is an empty array.
            if (listData != null && listData.size() > 0) {
                mChatConversationArrayList.addAll(listData);
            }
        }
        if(isContainOfficial) {
            if (data.has("official")) {
                // parseMessageList applies the same type filter as chat messages, so an "official"
                // array with no type-1000 records produces no official conversation at all.
                ArrayList<FPChatMessage> chatMessages = parseMessageList(data.getJSONArray("official"));
                if(chatMessages != null && chatMessages.size()>0){
                    ChatConversation officialConversation = new ChatConversation();
                    officialConversation.setNickName("官方消息");
                    // The official entry always shows zero unread and gets the fixed contact id
                    // "CHAT_OFFICIAL", since it has no real peer.
                    officialConversation.setUnreadCount(0);
                    officialConversation.setContactId("CHAT_OFFICIAL");
                    // The last message is the first record that survived parsing, in the order of
                    // the JSON array.
                    officialConversation.setLastMessage(chatMessages.get(0));
                    officialConversation.setOwnerId(UserSession.getInstance().getUid());
                    mChatConversationArrayList.add(officialConversation);
                }
            }
        }
        return  mChatConversationArrayList;
    }

    /**
     * Null or empty input gives null, but a non-empty array whose records are all filtered out
     * gives an empty list, so callers must handle both.
     */
    public static ArrayList<FPChatMessage> parseMessageList(JSONArray chatJsonArray) throws JSONException {
        if(chatJsonArray == null || chatJsonArray.length() == 0){
            return null;
        }

        ArrayList<FPChatMessage> chatMessages = new ArrayList<FPChatMessage>();
        for(int i =0;i<chatJsonArray.length();i++){
            // A non-object element makes getJSONObject throw JSONException, which aborts the whole
            // list rather than skipping that element.
            FPChatMessage chatMessage = parseMessage(chatJsonArray.getJSONObject(i));
            if(chatMessage != null){
                chatMessages.add(chatMessage);
            }
        }

        return chatMessages;
    }

    /**
     * Once "t" is 1000, the nested "d" object is required; getJSONObject throws JSONException if
     * it is absent.
     */
    public static FPChatMessage parseMessage(JSONObject userInfo) throws JSONException {
        int t = JsonUtils.getInt("t", userInfo);
        // only chat messages (type 1000) are parsed
        if (t != 1000) {
            return null;
        }
        JSONObject d = userInfo.getJSONObject("d");
        FPChatMessage chatMessage = new FPChatMessage();
        chatMessage.setFp(JsonUtils.getString("fp", d));
        chatMessage.setTp(JsonUtils.getString("tp", d));
        // Both the lowercase and camel-case key spellings are accepted, and the lowercase one wins
        // when both exist. If neither exists, the setter is not called. The same pattern repeats
        // for receiver, session and message ids.
        if (d.has("fid")) {
            chatMessage.setSenderId(JsonUtils.getString("fid", d));
        } else if (d.has("fId")) {
            chatMessage.setSenderId(JsonUtils.getString("fId", d));
        }
        if (d.has("tid")) {
            chatMessage.setReceiverId(JsonUtils.getString("tid", d));
        } else if (d.has("tId")) {
            chatMessage.setReceiverId(JsonUtils.getString("tId", d));
        }
        if (d.has("sid")) {
            chatMessage.setSessionId(JsonUtils.getString("sid", d));
        } else if (d.has("sId")) {
            chatMessage.setSessionId(JsonUtils.getString("sId", d));
        }
        if (d.has("mid")) {
            chatMessage.setMessageId(JsonUtils.getLong("mid", d));
        } else if (d.has("mId")) {
            chatMessage.setMessageId(JsonUtils.getLong("mId", d));
        }
        chatMessage.setTimestamp(JsonUtils.getLong("mct", d));
        chatMessage.setMainType(JsonUtils.getInt("mmt", d));
        chatMessage.setSubType(JsonUtils.getInt("mst", d));
        chatMessage.setContentJson(JsonUtils.getString("ctt", d));
        // Direction is decided by the current session uid. For example, with uid "42", a message
        // with fid "42" is outgoing with item type 4, and any other sender makes it incoming with
        // item type 5.
        if (chatMessage.getSenderId().equals(UserSession.getInstance().getUid())) {
            chatMessage.setIncoming(false);
            chatMessage.setItemType(4);
        } else {
            chatMessage.setIncoming(true);
            chatMessage.setItemType(5);
        }
        // Every parsed message is marked read, whatever its source.
        chatMessage.setRead(true);
        // This call runs only after every field, including main type and content json, has been
        // set.
        chatMessage.dispatchContentByMainType();
        return chatMessage;
    }

    public static ArrayList<ChatConversation> parseConversationList(JSONArray conversationJsonArray) throws JSONException {
        if(conversationJsonArray == null || conversationJsonArray.length() == 0){
            return null;
        }
        ArrayList<ChatConversation> chatConversations = new ArrayList<ChatConversation>();
        for(int i=0;i < conversationJsonArray.length();i++){
            ChatConversation conversation = parseConversation(conversationJsonArray.getJSONObject(i));
            if(conversation != null){
                chatConversations.add(conversation);
            }
        }
        return  chatConversations;
    }

    /**
     * A null object, a missing "msg" key or a message that parseMessage rejects all yield null,
     * and parseConversationList then skips that entry.
     */
    public static ChatConversation parseConversation(JSONObject conversationJson) throws JSONException {
        if (conversationJson == null || !conversationJson.has("msg")) {
            return null;
        }
        FPChatMessage chatMessage = parseMessage(conversationJson.getJSONObject("msg"));
        if (chatMessage == null) {
            return null;
        }
        ChatConversation chatConversation = new ChatConversation();
        // The contact is always the other party. For example, with uid "42" and a message from "7"
        // to "42", the message is incoming, so the contact id becomes "7".
        if (chatMessage.isIncoming()) {
            chatConversation.setContactId(chatMessage.getSenderId());
        } else {
            chatConversation.setContactId(chatMessage.getReceiverId());
        }

        chatConversation.setOwnerId(UserSession.getInstance().getUid());
        // Unread count, id, avatar and nickname come from the outer conversation object, not from
        // the nested message.
        chatConversation.setUnreadCount(JsonUtils.getInt("unreadTotal", conversationJson));
        chatConversation.setId(JsonUtils.getString("id", conversationJson));
        chatConversation.setAvatar(JsonUtils.getString("avatar", conversationJson));
        chatConversation.setNickName(JsonUtils.getString("nickname", conversationJson));
        chatConversation.setLastMessage(chatMessage);
        return chatConversation;
    }
}
