package com.cyvaza.vip.message.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.vip.message.R;
import com.cyvaza.vip.message.activity.FPMessageChatActivity;
import com.cyvaza.vip.message.activity.FPMessageOfficialActivity;
import com.cyvaza.vip.message.fragment.FPMessageFragment;
import com.sdk.conversation.ChatConversation;
import com.sdk.device.DateUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.router.PageRouter;
import com.sdk.glide.ImageLoader;
import com.sdk.session.UserSession;

/**
 * Row in the conversation list. Official notices, official messages and ordinary chats each get
 * their own name, avatar and tap target.
 */
public class FPConversationHolder extends MageViewHolderForFragment<FPMessageFragment, ChatConversation> implements View.OnClickListener, View.OnLongClickListener {

    // Layout ID
    public static final int LAYOUT_ID = R.layout.fp_message_conversation_item;

    /**
     * 聊天对象的头像
     */
    public CircleImageView ivAvatar;

    /**
     * 身份标识
     */
    public ImageView ivIdentity;

    /**
     * 聊天对象昵称
     */
    public TextView tvNickname;

    /**
     * 会话内容
     */
    public TextView tvContent;

    /**
     * 消息接收时间
     */
    public TextView tvTime;

    /**
     * 消息未读数量
     */
    public TextView tvUnreadCount;

    /**
     * 条目根布局
     */
    public LinearLayout itemRootView;

    public FPConversationHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = (CircleImageView) findViewById(R.id.fp_conversation_avatar);
        tvNickname = (TextView) findViewById(R.id.fp_conversation_nickname);
        tvTime = (TextView) findViewById(R.id.fp_conversation_time);
        tvContent = (TextView) findViewById(R.id.fp_conversation_content);
        tvUnreadCount = (TextView) findViewById(R.id.fp_conversation_unread);

        itemRootView = (LinearLayout) findViewById(R.id.fp_conversation_item);

        itemRootView.setOnClickListener(this);
        itemRootView.setOnLongClickListener(this);

        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // 根据会话类型设置不同的名称和头像
        if (getData().isNotification()) { // 通知
            ivAvatar.setImageResource(R.drawable.fp_message_official_inform_icon);
            tvNickname.setText("通知");
        } else if (getData().isOfficial()) { //官方消息
            ivAvatar.setImageResource(R.drawable.fp_message_official_notification);
            tvNickname.setText("官方消息");
        } else {
            tvNickname.setText(getData().getNickName());
            if (!StringUtils.isEmpty(getData().getAvatarUrl())) {
                ImageLoader.with(ivAvatar)
                        .load(getData().getAvatarUrl())
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.fp_common_logo);
            }

        }

        // 会话内容
        tvContent.setText(getData().getLastMessage().getTextContent());

        // 未读消息数
        if (getData().getUnreadCount() > 0) {
            tvUnreadCount.setVisibility(View.VISIBLE);
            tvUnreadCount.setText("" + getData().getUnreadCount());
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // when the count drops to zero.
            tvUnreadCount.setVisibility(View.INVISIBLE);
            tvUnreadCount.setText("");
        }

        tvTime.setText(DateUtils.formatTime(getData().getLastMessage().getMessageId() / 1000));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fp_conversation_item) {
            // Only ordinary chats clear the unread count on tap. Official notices open the chat by
            // uid and keep their count.
            if (getData().isNotification()) {
                Intent intent = new Intent();
                intent.setClass(getFragment().getActivity(), FPMessageChatActivity.class);
                intent.putExtra("toUid", getData().getContactId());
                getFragment().startActivity(intent);
            } else if (getData().isOfficial()) {
                Intent intent = new Intent();
                intent.setClass(getFragment().getActivity(), FPMessageOfficialActivity.class);
                getFragment().startActivity(intent);
            } else {
                getData().clearUnread();
                tvUnreadCount.setVisibility(View.INVISIBLE);
                tvUnreadCount.setText("");

                Intent intent = new Intent();
                intent.setClass(getFragment().getActivity(), FPMessageChatActivity.class);
                intent.putExtra("toUid", getData().getContactId());
                getFragment().startActivity(intent);
            }
        } else if (view.getId() == R.id.fp_conversation_avatar) {
            // 非官方会话且不是自己
            if (!getData().isNotification() && !getData().isOfficial() && !getData().getContactId().equals(UserSession.getInstance().getUid())) {
                PageRouter.build("FP006_0010").put("uid", getData().getContactId()).send(getFragment());
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so Android may still deliver a click
        // to the item when the finger lifts.
        getFragment().requestDelete(getData());
        return false;
    }
}
