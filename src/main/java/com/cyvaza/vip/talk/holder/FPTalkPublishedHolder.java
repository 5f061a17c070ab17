/*
 * Binds one ProfileDetail item as a row for the publish fragment, with no owner header. findViews
 * caches the child views, and loadData fills the title, content, counts, friend avatars, fire
 * badge and vote area from getData(). Unlike the participation row, it marks the vote as
 * self-published before handing it to the vote group. findViews has to run before loadData, which
 * uses the views it assigns.
 */
package com.cyvaza.vip.talk.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.fragment.FPMyPublishTalkFragment;
import com.cyvaza.vip.talk.widget.FPVoteViewGroup;
import com.cyvaza.vip.talk.widget.FriendsCircleImageLayout;
import com.sdk.profile2.ProfileDetail;
import com.sdk.router.PageRouter;

/**
 * 介绍：发表话题的holder
 */
public class FPTalkPublishedHolder extends MageViewHolderForFragment<FPMyPublishTalkFragment, ProfileDetail> {

    /**
     * 布局ID
     */
    public static final int LAYOUT_ID = R.layout.fp_talk_published_item;

    /**
     * 发表时间
     */
    public TextView tvPublishTime;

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


    public FPTalkPublishedHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        tvPublishTime = (TextView) findViewById(R.id.publish_time);
        // The publish time view is hidden at lookup and never filled, so this row shows no time.
        tvPublishTime.setVisibility(View.GONE);
        ivFire = (ImageView) findViewById(R.id.fp_talk_hot);
        tvTalkTitle = (TextView) findViewById(R.id.talk_title);
        tvTalkContent = (TextView) findViewById(R.id.talk_content);
        friendsCircleImageLayout = (FriendsCircleImageLayout) findViewById(R.id.fp_talk_publish_friend_image);
        voteViewGroup = (FPVoteViewGroup) findViewById(R.id.vote_group);
        voteArea = (LinearLayout) findViewById(R.id.vote_area);
        tvTalkPV = (TextView) findViewById(R.id.fp_talk_pv);
        tvParticipantCount = (TextView) findViewById(R.id.fp_talk_participant_count);
    }

    @Override
    public void loadData() {
        tvTalkTitle.setText(getData().getTitle());
        // The text sources match the participation row: the cover URL with two leading spaces as
        // content, the comment count as PV, and the status as the participant count.
        tvTalkContent.setText("  " + getData().getCoverUrl());
        tvTalkPV.setText(getData().getCommentCount() + "");
        tvParticipantCount.setText(getData().getStatus() + "");
        //noinspection unchecked
        friendsCircleImageLayout.setImageUrls(getData().getExtras());

        // 参与人数超过100时显示热度标志
        if (getData().getStatus() > 100) {
            // Example: a status of 150 shows the badge, and a status of 100 or less hides it.
            ivFire.setVisibility(View.VISIBLE);
        } else {
            ivFire.setVisibility(View.GONE);
        }

        if (null == getData().getVote()) {
            voteArea.setVisibility(View.GONE);
        } else {
            voteArea.setVisibility(View.VISIBLE);
            // The flag is set on the vote object held by the data item itself, so it stays on that
            // object after this bind. It is set before setVote so the group receives the vote
            // already marked.
            getData().getVote().setSelfPublished(true);
            voteViewGroup.setVote(getData().getVote());
        }

        // Each bind installs a new listener, which replaces the previous one on the title view.
        tvTalkTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only asks for page "talk_1003"; the title click does nothing else.
                PageRouter.build("talk_1003").go(getFragment().getActivity());
            }
        });
    }
}
