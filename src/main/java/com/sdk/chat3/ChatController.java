/*
 * Coordinates the chat screen by building the title bar, message list and input bar around one
 * activity. The title bar and input bar reach the message list through this controller. Each bind
 * method must get the inflated root view before its part touches any view. Outgoing messages go to
 * the chat request manager with status callbacks that redraw their row. A delivered message can
 * also become the conversation's last-message text and register the conversation with the message
 * manager.
 */
package com.sdk.chat3;

import android.view.View;

import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.cyvaza.vip.message.activity.FPMessageChatActivity;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.chat.ChatRequestManager;
import com.sdk.chat.messages.ChatMessageManager;
import com.sdk.chat2.RequestBuilder;
import com.sdk.conversation.ChatConversation;
import com.sdk.imagepicker.StringUtils;
import com.sdk.http.HttpRequest;
import com.sdk.profile2.UserProfile;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.session.UserSession;

import org.json.JSONObject;

public class ChatController {

    /**
     * 用于传递动作
     */
    public FPMessageChatActivity activity;

    /**
     * 用于控制标题栏
     */
    public TitleBar titleBar;

    /**
     * 用于管理消息列表
     */
    public MessageListView messageList;

    /**
     * 用于控制输入框
     */
    public ChatInputBar inputBar;

    public static MessageListView messageListOf(ChatController _controller) {
        return _controller.messageList;
    }

    /**
     * Static accessor that the anonymous request callbacks use to reach the activity from inside
     * their own scope.
     */
    public static FPMessageChatActivity activityOf(ChatController _controller) {
        return _controller.activity;
    }

    /**
     * Only stores references and creates no views, so bindTitleBar, bindMessageList and
     * bindInputBar must run before any part handles clicks or data.
     */
    public ChatController(FPMessageChatActivity chatActivity) {
        activity = chatActivity;

        titleBar = new TitleBar(this, activity);
        messageList = new MessageListView(this, activity);
        inputBar = new ChatInputBar(this, activity);
    }

    // **********************************************================================***********************************************
    //
    //                             标题栏管理器
    //
    // **********************************************================================***********************************************

    public void bindTitleBar(View _rootView) {
        titleBar.bindViews(_rootView);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    // **********************************************================================***********************************************
    //
    //                             消息列表管理器
    //
    // **********************************************================================***********************************************

    public void bindMessageList(View _rootView) {
        messageList.bindViews(_rootView);
    }

    public MessageListView getMessageList() {
        return messageList;
    }

    public void notifyNewMessage() {
        // Expects the message to be appended to the conversation already; the list then notifies
        // its last index and may scroll down.
        messageList.onMessageInserted();
    }

    public void sendChatMessage(int index, final FPChatMessage message) {
        // Status goes to 3 here, to 2 when the request starts and to 4 when it is delivered. Each
        // later change redraws the row at the index passed in, which the request carries as its
        // distance.
        message.setMessageStatus(3);

        RequestBuilder request = new RequestBuilder() {
            @Override
            public void deliver(String _url, String _fb) {
                message.setMessageStatus(4);

                // 聊天消息上屏
                message.setDisplayText(_fb);
                message.setUrl(_url);
                // The row is already in the list (distance = its index): redraw it.
                activityOf(ChatController.this).updateMessage(getDistance(), message);

                // 会话还没有最后一条消息时才更新
                ChatConversation conversation = activityOf(ChatController.this).getConversation();
                // Stops when there is no conversation or it already has last-message text, so the
                // URL is written only while that text is empty.
                if (conversation == null || !StringUtils.isEmpty(conversation.getLastMessageText())) {
                    return;
                }

                // 设置最后一条消息为url
                conversation.setLastMessageText(_url);
                // Registers the conversation with the message manager only when none is found for
                // this contact id, so repeated deliveries add no duplicate.
                if (ChatMessageManager.getInstance().findMessage(conversation.getContactId()) == null) {
                    ChatMessageManager.getInstance().add(conversation);
                }
            }

            @Override
            public void onStart(String _url) {
                super.onStart(_url);

                message.setMessageStatus(2);

                // 聊天消息上屏
                activityOf(ChatController.this).updateMessage(getDistance(), message);
            }
        };
        /* 我方ID */
        request.setUserId(UserSession.getInstance().getUserId())
                /* 对方ID */
                .setName(activityOf(ChatController.this).getConversation().getContactId())
                /* 消息主类型 */
                .setAge(message.getMainType())
                /* 消息次类型 */
                .setGender(message.getSubType())
                /* 消息内容 */
                .setAvatar(message.getTextContent())
                .setDistance(index);

        // The builder carries own user id, contact id (through setName), main type, sub type, text
        // and row index. The conversation must exist at this point, since its contact id is read
        // directly.
        ChatRequestManager.getInstance().sendMessage(activity, request);
    }

    // **********************************************================================***********************************************
    //
    //                             输入框管理器
    //
    // **********************************************================================***********************************************

    public void bindInputBar(View _rootView) {
        inputBar.bindViews(_rootView);
    }

    public ChatInputBar getInputBar() {
        return inputBar;
    }

    // **********************************************================================***********************************************
    //
    //                             外部接口
    //
    // **********************************************================================***********************************************

    /**
     * 传入用户资料以后更新Titlebar显示
     *
     * @param _userProfile
     */
    public void updateTitleBar(UserProfile _userProfile) {
        // The title bar ignores a null profile, and any profile while the conversation is a
        // notification one.
        titleBar.bindUserInfo(_userProfile);
    }

    public void checkRemainingChatCount() {
        ChatConversation conversation = activity.getConversation();
        // Notification and official conversations make no request. For other conversations the
        // contact id goes as toUserId to the rule endpoint under the encoded base address.
        if (conversation.isNotification() || conversation.isOfficial()) {
            return;
        }
        ((HttpRequest) RequestFactory.getRequest()
                .setDescription("对方是否有剩余聊天条数")
                .setUrl(EncodedText.getText() + "/chat/rule")
                .bindActivity(activity)
                .withParams()
                .addParam("toUserId", activity.getConversation().getContactId()))
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onSuccess(int _id, JSONObject _msg, JSONObject _data) {

                    }

                    @Override
                    public void onFailure(int _id, String _msg, JSONObject _data) {

                    }

                    @Override
                    public void onCustomAction(JSONObject _info) {

                    }
                });
    }

}
