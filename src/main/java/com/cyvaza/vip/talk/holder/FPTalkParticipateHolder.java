/*
 * Binds one ProfileDetail item into a row of the participation list. findViews looks up and caches
 * the child views once. loadData then fills them from getData(): first the owner's avatar,
 * nickname and tags through loadUserData, then the topic text, the friend avatar strip, the fire
 * badge and the vote area. loadData dereferences the fields that findViews assigns, so findViews
 * has to run first.
 */
package com.cyvaza.vip.talk.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.vip.framework.view.FPUserTagGroup;
import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.fragment.FPMyParticipateTalkFragment;
import com.cyvaza.vip.talk.widget.FPVoteViewGroup;
import com.cyvaza.vip.talk.widget.FriendsCircleImageLayout;
import com.sdk.glide.ImageLoader;
import com.sdk.profile2.ProfileDetail;
import com.sdk.profile2.UserProfile;
import com.sdk.imagepicker.StringUtils;
import com.sdk.router.PageRouter;

/**
 * 介绍：话题辩论参与的holder
 */
public class FPTalkParticipateHolder extends MageViewHolderForFragment<FPMyParticipateTalkFragment, ProfileDetail> {

    /**
     * 布局ID
     */
    public static final int LAYOUT_ID = R.layout.fp_talk_participate_item;

    /**
     * 用户头像
     */
    public CircleImageView ivAvatar;

    /**
     * 用户昵称
     */
    public TextView tvNickname;

    /**
     * 发表时间
     */
    public TextView tvPublishTime;

    /**
     * 用户标识
     */
    public ImageView ivIdentity;

    /**
     * 用户标签
     */
    public FPUserTagGroup tgUserTags;

    /**
     * 参与辩论的好友头像布局
     */
    public FriendsCircleImageLayout friendsCircleImageLayout;

    /**
     * 话题热度标志
     */
    public ImageView ivFire;

    /**
     * 话题标题
     */
    public TextView tvTalkTitle;

    /**
     * 话题内容
     */
    public TextView tvTalkContent;

    /**
     * 投票区域的viewGroup
     */
    public FPVoteViewGroup voteViewGroup;

    /**
     * 投票区域
     */
    public LinearLayout voteArea;

    /**
     * 话题的PV
     */
    public TextView tvTalkPV;

    /**
     * 参与人数
     */
    public TextView tvParticipantCount;


    public FPTalkParticipateHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = (CircleImageView) findViewById(R.id.avatar);
        tvNickname = (TextView) findViewById(R.id.nickname);
        tvPublishTime = (TextView) findViewById(R.id.publish_time);
        // The publish time view is hidden once at lookup, and loadData never fills or shows it, so
        // this row shows no time.
        tvPublishTime.setVisibility(View.GONE);
        ivIdentity = (ImageView) findViewById(R.id.identity);
        tgUserTags = (FPUserTagGroup) findViewById(R.id.user_tags);
        friendsCircleImageLayout = (FriendsCircleImageLayout) findViewById(R.id.fp_talk_friend_image);
        ivFire = (ImageView) findViewById(R.id.fp_talk_hot);
        tvTalkTitle = (TextView) findViewById(R.id.talk_title);
        tvTalkContent = (TextView) findViewById(R.id.talk_content);
        voteViewGroup = (FPVoteViewGroup) findViewById(R.id.vote_group);
        voteArea = (LinearLayout) findViewById(R.id.vote_area);
        tvTalkPV = (TextView) findViewById(R.id.fp_talk_pv);
        tvParticipantCount = (TextView) findViewById(R.id.fp_talk_participant_count);
    }

    @Override
    public void loadData() {
        loadUserData();
        tvTalkTitle.setText(getData().getTitle());
        // The content line shows the item's cover URL after two leading spaces. The PV line shows
        // the comment count and the participant line shows the status number, each turned into
        // text by appending an empty string.
        tvTalkContent.setText("  " + getData().getCoverUrl());
        tvTalkPV.setText(getData().getCommentCount() + "");
        tvParticipantCount.setText(getData().getStatus() + "");
        //noinspection unchecked
        friendsCircleImageLayout.setImageUrls(getData().getExtras());

        // 参与人数超过100时显示热度标志
        if (getData().getStatus() > 100) {
            // Example: a status of 100 hides the badge and 101 shows it. Each branch sets
            // visibility explicitly, so a later bind with a lower value hides a badge that an
            // earlier bind showed.
            ivFire.setVisibility(View.VISIBLE);
        } else {
            ivFire.setVisibility(View.GONE);
        }

        // A null vote hides the whole vote area and leaves voteViewGroup untouched; otherwise the
        // area is shown and the vote object is handed to the group.
        if (null == getData().getVote()) {
            voteArea.setVisibility(View.GONE);
        } else {
            voteArea.setVisibility(View.VISIBLE);
            voteViewGroup.setVote(getData().getVote());
        }

        // A new listener replaces the old one on every bind. It only asks for page "talk_1003"
        // against the fragment's activity.
        tvTalkTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFragment().getActivity() is read when the title is tapped, not when the row
                // is bound.
                PageRouter.build("talk_1003").go(getFragment().getActivity());
            }
        });
    }


    /**
     * Fills the header from getData().getOwner(). The avatar URL goes through ImageLoader when
     * StringUtils.isEmpty reports it non-empty; otherwise the bundled logo drawable is set, so the
     * avatar view gets an image on every bind. The nickname and tag group are then set from the
     * same profile.
     */
    private void loadUserData() {

        UserProfile userProfile = getData().getOwner();

        // 加载"用户头像"
        if (!StringUtils.isEmpty(userProfile.getAvatar())) {
            ImageLoader.with(ivAvatar).load(userProfile.getAvatar()).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.fp_common_logo);
        }

        // 加载"昵称"
        tvNickname.setText(userProfile.getNickName());

        // 加载用户标签
        tgUserTags.setUser(userProfile);
    }
}
