/*
 * Runs the chat title bar in one of two modes, chosen from the conversation when views are bound.
 * Notification mode shows a fixed title. Contact mode shows the avatar, nickname, tags and a more
 * button. bindUserInfo fills the contact fields from a profile. Clicks close the activity, offer
 * to clear messages through the controller's list, or open the contact's profile.
 */
package com.sdk.chat3;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.framework.view.image.CircleImageView;

import com.cyvaza.vip.framework.view.FPUserTagGroup;
import com.cyvaza.vip.message.R;
import com.cyvaza.vip.message.activity.FPMessageChatActivity;
import com.sdk.imagepicker.StringUtils;
import com.sdk.dialog.DialogBuilder;
import com.sdk.glide.ImageLoader;
import com.sdk.intent.IntentUtils;
import com.sdk.navigation.ProfileNavigator;
import com.sdk.profile2.UserProfile;

public class TitleBar implements View.OnClickListener {

    public ChatController chatController;
    public FPMessageChatActivity activity;

    /**
     * 后退按钮
     */
    public ImageView backButton;

    /**
     * 更多操作按钮
     */
    public ImageView moreButton;

    /**
     * 通知标题显示
     */
    public TextView titleTextView;

    /**
     * 对方头像
     */
    public CircleImageView avatarView;

    /**
     * 用户对方昵称
     */
    public TextView nicknameView;

    /**
     * 用户标签
     */
    public FPUserTagGroup userTagGroup;

    /**
     * 昵称区域
     */
    public LinearLayout nicknameArea;

    /**
     * Static accessor that the dialog's click listener uses to reach the controller.
     */
    public static ChatController controllerOf(TitleBar _titleBar) {
        return _titleBar.chatController;
    }

    public TitleBar(ChatController _controller, FPMessageChatActivity _activity) {
        chatController = _controller;
        activity = _activity;
    }

    public void bindViews(View _rootView) {
        backButton = _rootView.findViewById(R.id.btn_back);
        moreButton = _rootView.findViewById(R.id.btn_more);
        avatarView = _rootView.findViewById(R.id.avatar);
        nicknameView = _rootView.findViewById(R.id.nickname);
        titleTextView = _rootView.findViewById(R.id.title_text);
        userTagGroup = _rootView.findViewById(R.id.user_tags);
        nicknameArea = _rootView.findViewById(R.id.nickname_area);

        if(activity.getConversation().isNotification()){
            // INVISIBLE keeps these views' space in the layout, so the bar does not reflow between
            // modes.
            nicknameArea.setVisibility(View.INVISIBLE);
            avatarView.setVisibility(View.INVISIBLE);
            moreButton.setVisibility(View.INVISIBLE);

            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText("通知");
        }else{
            nicknameArea.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);

            titleTextView.setVisibility(View.INVISIBLE);

            // Listeners are set only in contact mode, so in notification mode taps on the hidden
            // avatar and more button do nothing.
            moreButton.setOnClickListener(this);
            avatarView.setOnClickListener(this);
        }

        // Back is wired in both modes.
        backButton.setOnClickListener(this);
    }

    public void bindUserInfo(UserProfile _userProfile) {
        // Notification mode hides the nickname and avatar, so no profile is applied there; a null
        // profile is ignored too.
        if (_userProfile == null || activity.getConversation().isNotification()) {
            return;
        }

        // The nickname, tags and avatar come straight from the profile, and the avatar image is
        // loaded into the circular view.
        nicknameView.setText(_userProfile.getNickName());

        userTagGroup.setUser(_userProfile);

        // 绑定头像
        ImageLoader.with(activity)
                .load(_userProfile.getAvatar())
                .into(avatarView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            this.activity.finish();
        } else if (v.getId() == R.id.btn_more) {
            showClearMessageDialog();
        } else if (v.getId() == R.id.avatar) {
            String fromPageId = IntentUtils.getString("fromPageId", activity.getIntent());
            // A missing or empty page id opens the profile; only the exact id "FP006_0010"
            // suppresses it.
            if (StringUtils.isEmpty(fromPageId) || !fromPageId.equals("FP006_0010")) {
                ProfileNavigator.openProfile(activity, activity.getConversation().getContactId());
            }
        }
    }

    /**
     * 显示删除消息对话框
     */
    private void showClearMessageDialog() {
        String[] clears = new String[]{
                "清空消息"
        };
        // 展示聊天对话框
        DialogBuilder.create(activity)
                .setItems(clears, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog has one item, so any choice clears the shared message list
                        // and resets the adapter.
                        controllerOf(TitleBar.this).getMessageList().clearMessages();
                    }
                })
                .show(200);
    }

}
