/*
 * Decodes a push payload given as JSON text and routes it by its integer "t" field. A medal push
 * reads its fields from the "d" object and opens the medal screen over whatever activity
 * MageApplication reports as current. A chat push is parsed into a chat message, appended to its
 * conversation when one already exists, and announced by broadcast. Every entry point is static
 * synchronized on the class, so pushes are handled one at a time.
 */
package com.sdk.de;

import android.app.Activity;
import android.content.Intent;

import syvelio.framework.MageApplication;

import com.cyvaza.vip.framework.bean.FPMedal;
import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.cyvaza.vip.framework.medal.FPFetchMedalActivity;
import com.sdk.broadcast.BroadcastSender;
import com.sdk.parser.ChatParser;
import com.sdk.device.JsonUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.conversation.ChatConversation;
import com.sdk.chat.messages.ChatMessageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息处理
 */
public class PushMessageHandler {

    // 勋章的枚举值
    public static final int MEDAL_TYPE = 1000;
    // 聊天的枚举值
    public static final int CHAT_TYPE = 2000;
    public static final int CHAT_NEW_TYPE = 2001;
    public static final int TALK_COMMENT_TYPE = 2050;
    public static final int SYSTEM_TYPE = 2100;

    /**
     * 推送消息分发器
     */
    public static synchronized void dispatchPush(String jsonData) throws JSONException {
        JSONObject root = new JSONObject(jsonData);
        int messageType = JsonUtils.getInt("t", root);
        // A malformed string throws JSONException to the caller; a "t" other than 1000 or 2000,
        // such as 2001, falls through both branches and is ignored.
        if (messageType == MEDAL_TYPE) {
            // 勋章推送
            showMedalActivity(root);
        } else if (messageType == CHAT_TYPE) {
            // 聊天推送
            handleChatMessage(root);
        }
    }

    /**
     * 拉起勋章
     *
     * @param root 最顶层的数据源
     */
    public static synchronized void showMedalActivity(JSONObject root) {
        // Name, image url and reach condition are read before the activity check, so parsing
        // happens even when no screen can be shown.
        JSONObject dataObj = JsonUtils.getJSONObject(root, "d");
        String name = JsonUtils.getString("name", dataObj);
        String url = JsonUtils.getString("url", dataObj);
        String reachCondition = JsonUtils.getString("reachCon", dataObj);

        // With no current activity the medal is dropped silently; otherwise that activity is the
        // Context that launches FPFetchMedalActivity, which gets the FPMedal under the "medal"
        // extra.
        Activity context = MageApplication.getCurrentActivity();
        if (context != null) {
            FPMedal medal = new FPMedal();
            medal.setName(name);
            medal.setImageUrl(url);
            medal.setReachCon(reachCondition);
            Intent intent = new Intent();
            intent.putExtra("medal", medal);
            intent.setClass(context, FPFetchMedalActivity.class);
            context.startActivity(intent);
        }
    }

    public static synchronized void handleChatMessage(JSONObject root) throws JSONException {
        // A chat push (t=2000) carries a chat message, which ChatParser reads as type 1000.
        FPChatMessage messageObj = ChatParser.parseMessage(root.put("t", 1000));

        // JSONObject.put returns the same object, so the line above rewrites the caller's root in
        // place and its "t" reads 1000 afterwards; a null parse result ends handling here.
        if (messageObj == null) {
            return;
        }

        // 确定该消息所属会话的联系人id
        String contactID;
        // isIncoming() is false on the user's own messages (ChatInputBar), so a true value takes
        // the contact id from the sender, an own message from the receiver. An empty id drops it.
        if (messageObj.isIncoming()) {
            contactID = messageObj.getSenderId();
        } else {
            contactID = messageObj.getReceiverId();
        }

        if (StringUtils.isEmpty(contactID)) {
            return;
        }

        // findMessage only looks the conversation up by contact id; a missing one is not created
        // here, so a new chat's message travels only in the broadcast below.
        ChatConversation conversation = ChatMessageManager.getInstance().findMessage(contactID);
        // 当conversation的值不为空，则为老的会话(能找到该会话)
        // 如果conversation的值为null，则是新的会话(找不到该会话)
        boolean isNewChat = true;
        if (conversation != null) {
            isNewChat = false;
        }
        if (conversation != null) {
            conversation.addMessage(messageObj);
            conversation.update();
        }

        // The broadcast is sent only when MageApplication.d_3 is non-null, and carries the contact
        // id, the parsed message and isNewChat so receivers can tell whether an existing
        // conversation already took the message.
        if (MageApplication.d_3 != null) {
            Intent intent = new Intent("com.cyvaza.vip.fate.im.new.chat.message");
            intent.putExtra("contactId", contactID);
            intent.putExtra("messageObj", messageObj);
            intent.putExtra("isNewChat", isNewChat);
            BroadcastSender.send(MageApplication.d_3, intent);
        }
    }

}
