/*
 * Binds a feed row for one user, the first child of the group: avatar, nickname, declaration,
 * tags, and a like button that is hidden once that user is liked. Tapping the row opens the user's
 * profile, tapping the chat text opens a chat, and tapping the like button sends a like through
 * LikeManager. That call casts the host activity to ABUniversalActivity, so the fragment must sit
 * in such an activity. On success, the captured profile is marked liked, and the button is hidden
 * only if this holder still shows that same user.
 */
package com.cyvaza.vip.square.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.vip.framework.view.FPUserTagGroup;
import com.cyvaza.vip.square.R;
import com.cyvaza.vip.square.fragment.FPSquareFragment;
import com.sdk.callback.LabeledValue;
import com.sdk.glide.ImageLoader;
import com.sdk.like.LikeManager;
import com.sdk.navigation.ProfileNavigator;
import com.sdk.profile2.UserProfile;
import com.sdk.tree.NodeGroup;

/**
 * 单个人的holder
 */
public class FPSquareHolder extends MageViewHolderForFragment<FPSquareFragment, NodeGroup> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.fp_square_item;

    // 头像
    public CircleImageView civAvatar;

    // 昵称
    public TextView tvNickname;

    // 身份图标
    public ImageView ivIdentity;

    // 喜欢按钮
    public ImageView ivLike;

    // 用户标签ViewGroup
    public FPUserTagGroup tagGroupView;

    // 宣言
    public TextView tvDeclaration;

    // 打招呼
    public TextView tvChat;

    // 条目视图
    public LinearLayout squareItemView;

    public FPSquareHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        // 根据ID获取控件
        civAvatar = (CircleImageView) findViewById(R.id.avatar);
        tvNickname = (TextView) findViewById(R.id.nickname);
        ivIdentity = (ImageView) findViewById(R.id.identity);
        ivLike = (ImageView) findViewById(R.id.like);
        tagGroupView = (FPUserTagGroup) findViewById(R.id.user_tags);
        tvDeclaration = (TextView) findViewById(R.id.declaration);
        tvChat = (TextView) findViewById(R.id.chat);
        squareItemView = (LinearLayout) findViewById(R.id.square_item_view);

        // Only these three views are wired to onClick, and its three branches match their ids.
        squareItemView.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        ivLike.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // 获取该位置上的用户
        UserProfile user = getData().getChild(0);

        // 用户头像
        ImageLoader
                .with(civAvatar)
                .load(user.getAvatar())
                .into(civAvatar);

        // 用户昵称
        tvNickname.setText(user.getNickName());

        // 用户宣言
        tvDeclaration.setText(user.getDeclaration());

        // 用户标签
        tagGroupView.setUser(user);

        // The like flag read here is set both by executeLike's callback and by the fragment's
        // like-change receiver, so a rebind reflects either source.
        if (user.isLiked()) {
            ivLike.setVisibility(View.GONE);
        } else {
            ivLike.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        // Every branch acts on child 0, the only user this row shows.
        if (v.getId() == R.id.square_item_view) {
            // 跳转详情页
            ProfileNavigator.openProfile(getFragment(), getData().getChild(0).getUid());
        } else if (v.getId() == R.id.chat) {
            // 跳转聊天页面
            ProfileNavigator.openChat(getFragment(), getData().getChild(0).getUid());
        } else if (v.getId() == R.id.like) {
            // 执行喜欢
            executeLike();
        }
    }

    /**
     * 执行喜欢
     */
    private void executeLike() {
        // 构建回调
        LabeledValue<UserProfile> callback = new LabeledValue<UserProfile>(getData().getChild(0).getUid()) {
            @Override
            public void onResult(boolean success) {
                // A failed like leaves the profile flag and the button unchanged.
                if (!success) {
                    return;
                }
                getFragment().showToast("已喜欢", 1);
                // getValue returns the profile handed to setValue before the request, so this
                // profile is updated even if the holder has since been rebound to another group.
                getValue().setLiked(true);
                // Holders are recycled while the request runs, so the button is hidden only when
                // the holder's current first child has the liked user's uid. Otherwise the other
                // row's button would vanish.
                if (getValue().getUid().equals(getData().getChild(0).getUid())) {
                    ivLike.setVisibility(View.GONE);
                }

            }
        };

        // 携带用户进去
        callback.setValue(getData().getChild(0));

        // 调用喜欢
        LikeManager
                .getInstance()
                .like((ABUniversalActivity) getFragment().getActivity(), callback);
    }
}
