/*
 * Shows the user's conversation list, backed directly by the ChatMessageManager singleton, and
 * keeps it current from broadcasts. The receiver registered in onCreate redraws after a sync or
 * load-more succeeds, and it re-sorts on the refresh action the chat screen sends. It passes
 * new-message broadcasts to handleIncomingChat, which either re-sorts a known conversation or
 * loads the sender's profile and adds a new one. Pull-down refresh is switched off in
 * createNormalView, while onRefresh and onLoadMore ask ChatRequestManager to sync or page
 * conversations. Deleting runs requestDelete, then a confirmation dialog, then a
 * ChatRequestManager request whose ChatAction removes the row.
 */
package com.cyvaza.vip.message.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.layout.PageStatusLayout;

import com.cyvaza.vip.framework.base.fragment.FPRefreshLoadMoreFragment;
import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.cyvaza.vip.message.R;
import com.cyvaza.vip.message.holder.FPConversationHolder;
import com.sdk.chat2.ChatAction;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.df.NamedHandler;
import com.sdk.conversation.ChatConversation;
import com.sdk.dialog.DialogBuilder;
import com.sdk.chat.ChatRequestManager;
import com.sdk.profileloader.PhotoLoader;
import com.sdk.chat.messages.ChatMessageManager;
import com.sdk.profile2.UserProfile;
import com.sdk.refresh.RefreshLayout;
import com.sdk.sync.ConversationSyncListener;
import com.sdk.session.UserSession;
import com.sdk.imagepicker.StringUtils;
import com.sdk.itemtype.ItemTypeResolver;

import org.json.JSONObject;

/**
 * 用户的消息列表
 */

public class FPMessageFragment extends FPRefreshLoadMoreFragment {

    /**
     * Loads contact profiles for conversations that are new to the list.
     */
    public PhotoLoader chatLoader = new PhotoLoader();

    @Override
    public View createBadNetView(PageStatusLayout pslLayout) {
        return null;
    }

    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    @Override
    public View createErrorView(PageStatusLayout pslLayout) {
        return null;
    }

    @Override
    public void initTitleBar(FrameLayout titleFrameLayout) {
        //准备好导航条
        View actionbarView = LayoutInflater.from(getContext()).inflate(R.layout.fp_message_fragment_title, titleFrameLayout, false);
        titleFrameLayout.addView(actionbarView);
    }

    @Override
    public View createNormalView(PageStatusLayout pslLayout) {
        View rootView = super.createNormalView(pslLayout);
        // Turns off pull-down refresh on the view super has just built, so onRefresh is not
        // reached by a pull gesture.
        this.getRefreshLayout().setEnableRefresh(false);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 同步消息的状态发生改变
         */
        a(new ConversationSyncListener() {
            @Override
            public void onStatusChanged() {
                ChatMessageManager.getInstance().sortMessages();
                B().notifyDataSetChanged();
            }

            @Override
            public void onStatusReset() {

            }
        });

        // One filter covers four actions: sync success, load-more success, a new chat message, and
        // the refresh request the chat screen sends when it closes.
        IntentFilter conversationIntent = new IntentFilter();
        conversationIntent.addAction("com.cyvaza.vip.fate.im.sync.conv.success");
        conversationIntent.addAction("com.cyvaza.vip.fate.im.loadMore.conv.success");
        conversationIntent.addAction("com.cyvaza.vip.fate.im.new.chat.message");
        conversationIntent.addAction("com.cyvaza.vip.fate.im.refresh.conv.list");

        // Registered on the hosting activity and not exported. It is unregistered in
        // onDestroy.
        getActivity().registerReceiver(conversationReceiver, conversationIntent, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Set by a(listener), and each call replaces the earlier value.
     */
    public ConversationSyncListener syncListener;

    /** 登记同步状态的监听 */
    public void a(ConversationSyncListener listener) {
        syncListener = listener;
    }

    @Override
    public void a(JSONObject result) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity it was registered on in onCreate, so getActivity()
        // must still return it here.
        getActivity().unregisterReceiver(conversationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Every row is type 0 drawn by FPConversationHolder. The data source is the
        // ChatMessageManager singleton itself, so adds, sorts and removals there show up once the
        // list is notified.
        return AdapterBuilder.create(this, new ItemTypeResolver() {
            @Override
            public int getItemType(int position) {
                return 0;
            }
        })
                .setDataSource(ChatMessageManager.getInstance())
                .registerHolder(0, FPConversationHolder.class)
                .build();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Casts the host activity to ABUniversalActivity, so this fragment must sit in one.
        // onLoadMore and deleteConversation do the same cast.
        ChatRequestManager.getInstance().syncConversations((ABUniversalActivity) getActivity());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The receiver's loadMore.conv.success branch is what calls finishLoadMore() afterwards.
        ChatRequestManager.getInstance().loadMoreConversations((ABUniversalActivity) getActivity());
    }

    public BroadcastReceiver conversationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with a null or empty action are ignored.
            if (intent != null && !StringUtils.isEmpty(intent.getAction())) {
                String action = intent.getAction();
                // Sync success only redraws, and load-more success also finishes the load-more.
                // refresh.conv.list is sent by the chat screen when it is left and forces a
                // re-sort.
                if (action.equals("com.cyvaza.vip.fate.im.sync.conv.success")) {

                    B().notifyDataSetChanged();
                } else if (action.equals("com.cyvaza.vip.fate.im.loadMore.conv.success")) {
                    B().notifyDataSetChanged();
                    finishLoadMore() ;
                } else if (action.equals("com.cyvaza.vip.fate.im.new.chat.message")) {

                    String toUid = intent.getStringExtra("contactId");
                    boolean isNewChat = intent.getBooleanExtra("isNewChat", false);
                    FPChatMessage message = (FPChatMessage) intent.getSerializableExtra("messageObj");
                    handleIncomingChat(toUid, isNewChat, message);

                } else if (action.equals("com.cyvaza.vip.fate.im.refresh.conv.list")) {
                    ChatMessageManager.getInstance().sortMessages();
                    B().notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * 处理通知
     */
    private void handleIncomingChat(String toUid, boolean isNewChat, final FPChatMessage message) {

        // For an existing chat the list is only re-sorted and redrawn, and nothing happens when
        // the contact is not in the list.
        if (!isNewChat) {
            if(ChatMessageManager.getInstance().findMessage(toUid) != null) {
                ChatMessageManager.getInstance().sortMessages();
                B().notifyDataSetChanged();
            }
        } else {

            // For a new chat the contact's profile is loaded first, and the conversation is built
            // only in the callback, where the nickname and avatar are available.
            NamedHandler handler = new NamedHandler(toUid) {
                @Override
                public void handleUser(UserProfile profile) {
                    final ChatConversation conversation = new ChatConversation();
                    conversation.setOwnerId(UserSession.getInstance().getUid());

                    // The contact is the other party: the sender for an incoming message, the
                    // receiver for an outgoing one.
                    String muid = message.isIncoming() ? message.getSenderId() : message.getReceiverId() ;

                    conversation.setContactId(muid);
                    conversation.setType(1);
                    conversation.setNickName(profile.getNickName());
                    conversation.setLastMessageUrl(message.getUrl());
                    conversation.setAvatar(profile.getAvatar());
                    conversation.setLastMessage(message);
                    // Added, then sorted, then the whole list redrawn, so the new conversation
                    // lands in its sorted place.
                    ChatMessageManager.getInstance().add(conversation);
                    ChatMessageManager.getInstance().sortMessages();
                    FPMessageFragment.this.B().notifyDataSetChanged();
                }
            };
            chatLoader.load(getActivity(), handler);
        }
    }

    public void confirmDeleteConversation(final ChatConversation conversation) {
        // Asks for confirmation with the contact's nickname in the text. Only the positive button
        // goes on to deleteConversation, and the negative button just closes the dialog.
        DialogBuilder.create(getActivity())
                .setMessage("确定删除与 " + conversation.getNickName() + " 的聊天吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteConversation(conversation);

                    }
                })
                .setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public void deleteConversation(final ChatConversation conversation) {
        ChatAction action = new ChatAction(conversation.getContactId()) {

            @Override
            public void process(String contactId) {
                // Removes the contact from the shared list and animates only that row. When
                // removeMessage returns -1 no notify is sent.
                int position = ChatMessageManager.getInstance().removeMessage(contactId);
                if (position != -1) {
                    B().notifyItemRemoved(position);
                }
            }

            @Override
            public void onCancel() {
                // onCancel and onFinish each run their super first, then report an error or the
                // end of the request to the fragment.
                super.onCancel();
                FPMessageFragment.this.onRequestError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                FPMessageFragment.this.onRequestFinish();
            }
        };
        ChatRequestManager.getInstance().deleteConversation((ABUniversalActivity) getActivity(), action);
    }

    public void requestDelete(ChatConversation conversation) {
        // A null, blocked or deleted conversation gets no dialog and cannot be deleted from here.
        if (conversation != null && !conversation.isBlocked() && !conversation.isDeleted()) {
            confirmDeleteConversation(conversation);
        }
    }
}
