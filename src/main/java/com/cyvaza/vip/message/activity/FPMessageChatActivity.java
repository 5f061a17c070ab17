/*
 * Runs a one-to-one chat screen for the contact named by the toUid extra. onCreate takes that
 * contact's conversation from ChatMessageManager, or builds an empty type-0 one owned by the
 * session user, and creates chatHelper before super.onCreate, because the a, b and c overrides
 * inflate the list, input and title layouts into chatHelper and read conversation. It then marks
 * the conversation read, sets load-more from the message count, listens for new-message
 * broadcasts, and loads the contact's profile into the conversation and title. m() clears
 * conversation, so the receiver and the profile callback check it for null.
 */
package com.cyvaza.vip.message.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cyvaza.vip.framework.base.activity.FPBaseActivityKPSTitleContent;
import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.cyvaza.vip.message.R;
import com.sdk.broadcast.BroadcastSender;
import com.sdk.df.NamedHandler;
import com.sdk.chat3.ChatController;
import com.sdk.conversation.ChatConversation;
import com.sdk.chat.ChatRequestManager;
import com.sdk.intent.IntentUtils;
import com.sdk.profileloader.PhotoLoader;
import com.sdk.chat.messages.ChatMessageManager;
import com.sdk.panel.SubPanel;
import com.sdk.profile2.UserProfile;
import com.sdk.session.UserSession;
import com.sdk.imagepicker.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 聊天主页
 */

public class FPMessageChatActivity extends FPBaseActivityKPSTitleContent {

    public ChatController chatHelper;

    public PhotoLoader chatLoader = new PhotoLoader();

    public ChatConversation conversation;

    public boolean panelVisible = false;

    /**
     * Acts only when the broadcast's contactId matches this conversation's contact, and then just
     * tells chatHelper a message arrived. Broadcasts for other contacts, or arriving after m() has
     * cleared conversation, are dropped.
     */
    public BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String toUid = intent.getStringExtra("contactId");
                boolean isNewChat = intent.getBooleanExtra("isNewChat",false);
                FPChatMessage message = (FPChatMessage) intent.getSerializableExtra("messageObj") ;
                if (!StringUtils.isEmpty(toUid) && conversation != null && toUid.equals(conversation.getContactId())) {
                    if (chatHelper != null) {
                        chatHelper.notifyNewMessage();
                    }
                }
            }
        }
    };

    /**
     * The conversation list fragment listens for this action and re-sorts and redraws its rows
     * when it arrives.
     */
    private void refreshConvList() {
        BroadcastSender.send(this, "com.cyvaza.vip.fate.im.refresh.conv.list");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        chatHelper = new ChatController(this);

        String toUid = IntentUtils.getString("toUid", getIntent());
        // Reuses the cached conversation when there is one, so messages already held for this
        // contact are shown at once; only a missing one is replaced by a fresh empty conversation.
        conversation = ChatMessageManager.getInstance().findMessage(toUid);
        if (conversation == null) {
            conversation = new ChatConversation();
            conversation.setOwnerId(UserSession.getInstance().getUid());
            conversation.setType(0);
            conversation.setContactId(toUid);
        }

        // Must come after chatHelper and conversation are set, since the b override calls
        // conversation.isBlocked() and every layout override binds views through chatHelper.
        super.onCreate(savedInstanceState);

        setStatusBarColor(android.graphics.Color.WHITE);

        setStatusBarDarkFont();

        // 将当前Conversation标记为已读
        // 发送阅读协议
        ChatRequestManager.getInstance().markConversationRead(toUid);
        conversation.close();

        // 确保数据足够
        if (conversation.getMessages().size() < 10) {
            // With fewer than 10 held messages load-more is hidden: 9 messages hide it, while 10
            // or more show it.
            chatHelper.getMessageList().hideLoadMore();
        } else {
            chatHelper.getMessageList().showLoadMore();
        }

        // 绑定消息
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvaza.vip.fate.im.new.chat.message");
        // Not exported, so only this app's broadcasts arrive. m() unregisters it.
        registerReceiver(newMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // When the profile for toUid is delivered, its avatar and nickname are copied into the
        // conversation and the title bar is redrawn. The null check skips the copy if m() has
        // already run.
        NamedHandler handler = new NamedHandler(toUid) {
            @Override
            public void handleUser(UserProfile profile) {
                if (conversation != null) {
                    conversation.setAvatar(profile.getAvatar());
                    conversation.setNickName(profile.getNickName());
                }

                if (chatHelper != null) {
                    chatHelper.updateTitleBar(profile);
                }
            }
        };
        chatLoader.load((Activity) this, handler);
        chatHelper.checkRemainingChatCount();
    }

    @Override
    public void a(FrameLayout frameLayout) {
        // Inflated unattached, bound by chatHelper, then added to the frame. The same order holds
        // for the title and input bar overrides below.
        View messageList = LayoutInflater.from(this).inflate(R.layout.fp_message_chat_list, frameLayout, false);
        chatHelper.bindMessageList(messageList);
        frameLayout.addView(messageList);
    }


    @Override
    public void c(FrameLayout frameLayout) {
        //准备好导航条
        View titleView = LayoutInflater.from(getActivity()).inflate(R.layout.fp_message_chat_title, frameLayout, false);
        chatHelper.bindTitleBar(titleView);
        frameLayout.addView(titleView);
    }

    @Override
    public void b(FrameLayout frameLayout) {
        View inputBar = LayoutInflater.from(getActivity()).inflate(R.layout.fp_message_chat_input, frameLayout, false);
        chatHelper.bindInputBar(inputBar);
        frameLayout.addView(inputBar);

        // For a blocked conversation the whole frame holding the input bar is hidden, so nothing
        // can be typed.
        if (conversation.isBlocked()) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    public void updateMessage(int position, FPChatMessage message) {
        if (chatHelper != null) {
            // Redraws just the row at position in chatHelper's message list.
            chatHelper.getMessageList().refreshMessageAt(position);
        }
    }

    /** 状态为 1（待发送）或发送失败的消息由这里发出 */
    public void resendMessage(int index, FPChatMessage message) {
        // index and message go straight to chatHelper, which does the sending.
        chatHelper.sendChatMessage(index, message);
    }

    @Override
    public void b(boolean isVisible) {
        // Stored for isPanelVisible().
        panelVisible = isVisible;
    }

    @Override
    public void onSubPanelShow(View panel) {
    }

    @Override
    public void onSubPanelHide(View panel) {
    }

    @Override
    public boolean I() {
        return true;
    }

    @Override
    public boolean B() {
        return false;
    }

    @Override
    public ArrayList<EditText> D() {
        // Builds a new one-element list on each call, holding the input bar's text field.
        // chatHelper must already be bound to the input bar.
        ArrayList<EditText> editTexts = new ArrayList<>();
        editTexts.add(chatHelper.getInputBar().getEditText());
        return editTexts;
    }

    @Override
    public void m() {
        // super.m() runs first. Then the receiver from onCreate is unregistered, the contact's
        // conversation is marked read again and closed, and conversation is cleared so late
        // callbacks do nothing. Last, the list refresh is broadcast.
        super.m();
        unregisterReceiver(newMessageReceiver);
        if (conversation != null) {
            // 将当前Conversation标记为已读
            ChatRequestManager.getInstance().markConversationRead(conversation.getContactId());
            conversation.close();
        }
        conversation = null;
        this.refreshConvList();
    }

    @Override
    public ArrayList<SubPanel> A() {
        return null;
    }

    @Override
    public void G() {

    }

    @Override
    public void H() {

    }

    @Override
    public void a(JSONObject json) {

    }

    public ChatConversation getConversation() {
        return conversation;
    }

    public boolean isPanelVisible() {
        return panelVisible;
    }

}
