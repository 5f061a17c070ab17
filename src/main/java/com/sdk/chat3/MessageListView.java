/*
 * Shows the conversation's messages in a RecyclerView wrapped in a pull-down refresh layout. The
 * adapter's data source is the same list the conversation holds. Every change therefore goes into
 * that list first and is then announced to the adapter by position. Pulling down calls onRefresh,
 * which loads messages older than the first one and inserts them at the top. New messages are
 * appended at the bottom, followed by a scroll.
 */
package com.sdk.chat3;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.cyvaza.vip.message.R;
import com.cyvaza.vip.message.activity.FPMessageChatActivity;
import com.cyvaza.vip.message.holder.FPChatLeftHolder;
import com.cyvaza.vip.message.holder.FPChatRightHolder;
import com.cyvaza.vip.message.refresh.FPChatItemAnimator;
import com.cyvaza.vip.message.refresh.FPChatLayoutManager;
import com.cyvaza.vip.message.refresh.FPChatRefreshHeader;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.chat.ChatRequestManager;
import com.sdk.chat2.MessageQuery;
import com.sdk.conversation.ChatConversation;
import com.sdk.keyboard.KeyboardUtils;
import com.sdk.refresh.RefreshLayout;
import com.sdk.refresh.listener.OnRefreshListener2;
import com.sdk.itemtype.ItemTypeResolver;

import java.util.ArrayList;

public class MessageListView implements OnRefreshListener2 {

    public ChatController chatController;
    public FPMessageChatActivity activity;

    /**
     * Filled lazily by getChatSession; methods that read this field directly rely on that call
     * having run first.
     */
    public ChatConversation chatSession;

    public FPChatRefreshHeader refreshHeader;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public FPChatLayoutManager layoutManager;

    public static FPMessageChatActivity getActivity(MessageListView _listView) {return _listView.activity;}

    public static RecyclerView getRecyclerView(MessageListView _listView) {return _listView.recyclerView;}

    public static RecyclerView.Adapter getAdapter(MessageListView _listView) {return _listView.adapter;}

    public static SmartRefreshLayout getRefreshLayout(MessageListView _listView) {return _listView.refreshLayout;}

    public MessageListView(ChatController _chatController, FPMessageChatActivity _activity) {
        chatController = _chatController;
        activity = _activity;

    }

    public ChatConversation getChatSession() {
        if (chatSession == null) {
            chatSession = activity.getConversation();
        }
        return chatSession;
    }

    /**
     * Both setup steps need the views found here, so bindViews must run before any other list
     * method.
     */
    public void bindViews(View _view) {
        refreshLayout = _view.findViewById(R.id.refresh_layout);
        recyclerView = _view.findViewById(R.id.recycler_view);

        setupRecyclerView();
        setupRefreshLayout();
    }

    private void setupRefreshLayout() {
        refreshHeader = new FPChatRefreshHeader(activity);
        // 设置文字的颜色
        refreshHeader.setTextColor(activity.getColorValue(R.color.color_333333));
        // 设置动画
        refreshHeader.setAnimationEnabled(false);
        // 下拉刷新参数
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setPrimaryColorsId(new int[]{android.R.color.white, android.R.color.white});
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderHeight(100f);
        refreshLayout.setHeaderMaxDragRate(2.0f);
        refreshLayout.setHeaderTriggerRate(1.0f);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is on; showLoadMore and hideLoadMore switch the bottom load
        // later.
        refreshLayout.setEnableLoadMore(false);
        // 滑动监听
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void setupRecyclerView() {
        // 实例化布局管理器
        layoutManager = new FPChatLayoutManager(activity);

        adapter = AdapterBuilder.create(activity, new ItemTypeResolver() {
            @Override
            public int getItemType(int _index) {
                // Reads the message at the adapter position from the shared list. An incoming
                // message gives type 0 and the left holder; an outgoing one gives type 1 and the
                // right holder.
                FPChatMessage message = getActivity(MessageListView.this).getConversation().getMessages().get(_index);

                if (message.isIncoming()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        })
                .setDataSource(activity.getConversation().getMessages())
                .addHolder(0, FPChatLeftHolder.class)
                .addHolder(1, FPChatRightHolder.class)
                .build();

        // 添加Adapter
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        FPChatItemAnimator animator = new FPChatItemAnimator();
        // All durations are zero and change animations are off, so inserts and status redraws
        // appear at once with no fade.
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getActivity(MessageListView.this).isPanelVisible()) {
                    KeyboardUtils.hideSoftInput(getRecyclerView(MessageListView.this));
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls after the
                // keyboard is hidden.
                return false;
            }
        });
    }

    public void addMessage(FPChatMessage message) {
        // recycler容器未初始化，退出方法
        if (getChatSession() == null || adapter == null) {
            return;
        }

        // The size before adding is the new row's index: with 5 messages, the new one is notified
        // at position 5.
        int lastItemPosition = chatSession.getMessages().size();

        // 把消息加到消息列表
        chatSession.addMessage(message);

        adapter.notifyItemInserted(lastItemPosition);

        //滚动到底部
        scrollToBottom();
    }

    public void refreshMessageAt(int _position) {
        adapter.notifyItemChanged(_position);
    }

    /** 缓存的消息不足一页时不开上拉加载；下拉加载历史一直开着 */
    public void hideLoadMore() {
        refreshLayout.setEnableLoadMore(false);
    }

    public void showLoadMore() {
        refreshLayout.setEnableLoadMore(true);
    }

    public void clearMessages() {
        chatSession.getMessages().clear();
        // Clears the shared list itself, so the adapter and the conversation both become empty; a
        // full refresh follows.
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        int listCount = getChatSession().getMessages().size();
        // Targets the last index, so 12 messages scroll to position 11.
        layoutManager.smoothScrollToPosition(recyclerView, null, listCount - 1);
    }

    public void loadHistory() {
        MessageQuery messageQuery = new MessageQuery() {
            @Override
            public void deliver(ArrayList _messageList) {
                if (_messageList != null && _messageList.size() > 0) {

                    // Positions 0 to n−1 are announced as new, matching the older messages placed
                    // before the current rows. With 20 loaded, the existing rows shift down by 20.
                    getChatSession().addHistoryMessages(_messageList);

                    // 刷新聊天UI
                    getAdapter(MessageListView.this).notifyItemRangeInserted(0, _messageList.size());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Ends the pull-down refresh that onRefresh started.
                getRefreshLayout(MessageListView.this).finishRefresh();
            }
        };

        // 设置参数
        messageQuery.setKeyword(getChatSession().getContactId());
        // The first message's id is the cursor for older history; an empty conversation sends 0.
        FPChatMessage firstMessage = getChatSession().getFirstMessage();
        if (firstMessage == null) {
            messageQuery.setTimestamp(0);
        } else {
            messageQuery.setTimestamp(firstMessage.getMessageId());
        }

        ChatRequestManager.getInstance().loadChatHistory(activity, messageQuery);
    }

    public void onMessageInserted() {
        // The message is already in the list, so its index is size−1. The list scrolls only when
        // the user is near the bottom. With 20 messages the threshold is 17: if row 17 or later is
        // fully visible, the list scrolls. Otherwise a user reading older rows stays in place.
        adapter.notifyItemInserted(getChatSession().getMessages().size() - 1);

        if (layoutManager.findLastCompletelyVisibleItemPosition() >= getChatSession().getMessages().size() - 3) {
            // 滚动到底部
            scrollToBottom();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout _refreshLayout) {
        loadHistory();
    }
}
