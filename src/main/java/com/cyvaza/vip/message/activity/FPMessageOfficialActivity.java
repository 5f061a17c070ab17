/*
 * Shows the official message thread as a list with pull-to-refresh. onCreate looks up the
 * conversation stored under the key CHAT_OFFICIAL and finishes at once if there is none. Otherwise
 * it marks the conversation read, registers for new-message broadcasts, turns off load-more and
 * item animations, scrolls to the end and, after a short delay, has officialHelper load history.
 * The adapter reads the conversation's own message list, so the receiver only has to announce an
 * insert at the last index and decide whether to follow it. m() undoes the registration and read
 * state and clears conversation.
 */
package com.cyvaza.vip.message.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.header.ClassicsHeader;

import com.cyvaza.vip.framework.base.activity.FPBaseActivityListTemplate;
import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.cyvaza.vip.message.R;
import com.cyvaza.vip.message.holder.FPChatLeftHolder;
import com.cyvaza.vip.message.refresh.FPChatItemAnimator;
import com.cyvaza.vip.message.refresh.FPChatLayoutManager;
import com.cyvaza.vip.message.refresh.FPChatRefreshHeader;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.chat3.OfficialMessageLoader;
import com.sdk.conversation.ChatConversation;
import com.sdk.chat.ChatRequestManager;
import com.sdk.chat.messages.ChatMessageManager;
import com.sdk.refresh.RefreshHeader;
import com.sdk.refresh.RefreshLayout;
import com.sdk.imagepicker.StringUtils;
import com.sdk.itemtype.ItemTypeResolver;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 管理员消息
 */

public class FPMessageOfficialActivity extends FPBaseActivityListTemplate implements View.OnClickListener {

    /**
     * Both views are set in initTitleLayout, and clicks on the back button come to onClick.
     */
    public ImageView backButton;
    public TextView titleText;

    public ChatConversation conversation;

    /**
     * Loads history into conversation, used by the delayed first load and by onRefresh.
     */
    public OfficialMessageLoader officialHelper = new OfficialMessageLoader();

    public BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String toUid = intent.getStringExtra("contactId");
                boolean isNewChat = intent.getBooleanExtra("isNewChat", false);
                FPChatMessage message = (FPChatMessage) intent.getSerializableExtra("messageObj");
                if (!StringUtils.isEmpty(toUid) && conversation != null && toUid.equals(conversation.getContactId())) {
                    // The adapter shares conversation's message list, so only the insert at the
                    // last index is announced.
                    getAdapter().notifyItemInserted(conversation.getMessages().size() - 1);
                    // 是否需要滚动？
                    int lastVisiblePosition = ((LinearLayoutManager)Q()).findLastCompletelyVisibleItemPosition() ;
                    int messageSize = conversation.getMessages().size() ;
                    // Follows the new message only when the reader is near the bottom. With 20
                    // messages, a last fully visible position of 17 or more scrolls, while 16 or
                    // less keeps the current view.
                    if (lastVisiblePosition >= (messageSize -3)) {
                        scrollToLatest();
                    }
                }
            }
        }
    };

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new FPChatLayoutManager(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Every row is view type 0 and uses FPChatLeftHolder. The adapter reads conversation's
        // message list, or an empty one when there is no official conversation.
        return AdapterBuilder.create(this, new ItemTypeResolver() {
            @Override
            public int getItemType(int position) {
                return 0;
            }
        })
                .setDataSource(conversation == null ? new ArrayList<FPChatMessage>() : conversation.getMessages())
                .registerHolder(0, FPChatLeftHolder.class)
                .build();
    }


    @Override
    public RefreshHeader createRefreshHeader() {
        // A chat-styled header with dark text and its animation turned off, shown while
        // pull-to-refresh reloads history.
        ClassicsHeader header = new FPChatRefreshHeader(this) ;
        header.setTextColor(getColorValue(R.color.color_333333));
        header.setAnimationEnabled(false);
        return header;
    }

    public void scrollToLatest() {
        // Targets the position equal to the current message count. conversation must be non-null
        // here, which holds because onCreate calls this only after finding it.
        int scrollTo = (conversation.getMessages().size());
        Q().smoothScrollToPosition(T(), null, scrollTo);
    }

    @Override
    public void m() {
        super.m();
        // Read state is sent again on leaving. Clearing conversation afterwards makes later
        // broadcasts fail the receiver's null check.
        if (conversation != null) {
            // Registered only when onCreate found the conversation.
            unregisterReceiver(newMessageReceiver);
            // 将当前Conversation标记为已读
            ChatRequestManager.getInstance().markConversationRead("CHAT_OFFICIAL");
            conversation.close();
        }
        conversation = null;
    }

    @Override
    public void a(JSONObject json) {

    }

    @Override
    public void onClick(View v) {
        // Only the title back button is given this listener, and it closes the screen.
        if( v.getId() == R.id.title_btn_back ){
            finish() ;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Looked up before super.onCreate. With no official conversation, the screen still calls
        // super.onCreate, as Android requires, over an empty list, then finishes at once and
        // nothing below runs.
        conversation = ChatMessageManager.getInstance().findMessage("CHAT_OFFICIAL");

        if (conversation == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        setStatusBarDarkFont();

        setStatusBarColor(android.graphics.Color.WHITE);

        if( conversation != null ){
            conversation.close();
        }

        // 发送阅读协议
        ChatRequestManager.getInstance().markConversationRead("CHAT_OFFICIAL");
        // Not exported, so only this app's broadcasts reach the receiver.
        registerReceiver(newMessageReceiver, new IntentFilter("com.cyvaza.vip.fate.im.new.chat.message"), Context.RECEIVER_NOT_EXPORTED);

        // History comes only through pull-to-refresh, which is why onLoadMore is left empty.
        getRefreshLayout().setEnableLoadMore(false);

        FPChatItemAnimator itemAnimator = new FPChatItemAnimator();
        // All durations are zero and change animations are off, so inserted and changed rows
        // appear with no animation.
        itemAnimator.setAddDuration(0) ;
        itemAnimator.setChangeDuration(0);
        itemAnimator.setMoveDuration(0);
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setSupportsChangeAnimations(false);
        T().setItemAnimator(itemAnimator);

        this.scrollToLatest() ;

        // The first history load waits 36 ms instead of running inside onCreate. The runnable
        // reads conversation when it runs, not when it is posted.
        T().postDelayed(new Runnable() {
            @Override
            public void run() {
                officialHelper.loadHistory(FPMessageOfficialActivity.this, conversation);
            }
        }, 36);

    }
    @Override
    public void initTitleLayout(FrameLayout frameLayout) {
        //准备好导航条
        View actionbarView = LayoutInflater.from(this).inflate(R.layout.fp_common_title_layout, frameLayout, false);

        //准备好返回按钮
        backButton = (ImageView) actionbarView.findViewById(R.id.title_btn_back);

        //准备好标题
        titleText = (TextView) actionbarView.findViewById(R.id.title_text);
        // The title is a fixed string, and this screen never changes it.
        titleText.setText("官方消息");

        //设置监听
        backButton.setOnClickListener(this);

        frameLayout.addView(actionbarView);
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        // Neither an empty view nor an error view is supplied, since both factories return null.
        return null;
    }

    @Override
    public View createErrorView(PageStatusLayout pslLayout) {
        return null;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh repeats the same history load as the delayed first load.
        this.officialHelper.loadHistory(FPMessageOfficialActivity.this, conversation);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
