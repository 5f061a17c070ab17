/*
 * Binds a ProfileDetail into a row of the talk list hosted by FPTalkFragment. The row holds the
 * owner's avatar, nickname and tags, an optional title, text, two counters, a hot icon, an image
 * grid and an optional vote. The holder is itself the click listener for the avatar, the title
 * area and the content, and it routes by view id to page codes through PageRouter. A vote
 * selection goes through onVote, which sends a TalkVoteRequester request. On success it updates
 * the captured bean's counts and rebinds the row if that bean is still shown, and the fragment
 * receives the error, finish and toast calls.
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
import com.cyvaza.vip.talk.fragment.FPTalkFragment;
import com.cyvaza.vip.talk.widget.FPVoteViewGroup;
import com.cyvaza.vip.talk.widget.FriendsCircleImageLayout;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.imagepicker.StringUtils;
import com.sdk.router.PageRouter;
import com.sdk.glide.ImageLoader;
import com.sdk.http.HttpError;
import com.sdk.profile2.ProfileDetail;
import com.sdk.profile2.ProfileExtra;
import com.sdk.profile2.UserProfile;
import com.sdk.session.UserSession;
import com.sdk.talk.TalkVoteRequester;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 话题主页面item
 */
public class FPTalkMainListHolder extends MageViewHolderForFragment<FPTalkFragment, ProfileDetail> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.fp_talk_main_list_item;

    public CircleImageView ivAvatar;
    public TextView tvNickname;
    public TextView tvPublishTime;
    public ImageView ivIdentity;
    public FPUserTagGroup tgUserTags;//用户标签
    public ImageView ivFire;
    public TextView tvTalkTitle;
    public LinearLayout llTalkTitleArea;
    public TextView tvTalkContent;
    public FPVoteViewGroup voteViewGroup;
    public LinearLayout voteArea;
    public TextView tvTalkPV;
    public TextView tvParticipantCount;
    public FriendsCircleImageLayout friendsCircleImageLayout;


    /**
     * Created on the first vote and reused for later votes from this holder.
     */
    public TalkVoteRequester votePresenter;

    public FPTalkMainListHolder(@NonNull Fragment attachedFragment, @NonNull View holderView) {
        super(attachedFragment, holderView);
    }


    @Override
    public void findViews() {
        ivAvatar = findViewById(R.id.avatar);
        tvNickname = findViewById(R.id.nickname);
        tvPublishTime = findViewById(R.id.publish_time);
        // Hidden once at lookup; loadData does not touch it.
        tvPublishTime.setVisibility(View.GONE);
        ivIdentity = findViewById(R.id.identity);
        tgUserTags = findViewById(R.id.user_tags);
        ivFire = findViewById(R.id.fp_talk_hot);
        tvTalkTitle = findViewById(R.id.talk_title);
        llTalkTitleArea = findViewById(R.id.talk_title_area);
        tvTalkContent = findViewById(R.id.talk_content);
        voteViewGroup = findViewById(R.id.vote_group);
        voteArea = findViewById(R.id.vote_area);
        tvTalkPV = findViewById(R.id.fp_talk_pv);
        tvParticipantCount = findViewById(R.id.fp_talk_participant_count);
        friendsCircleImageLayout = findViewById(R.id.fp_talk_photo);
        // All three views share onClick below, which tells them apart by view id.
        ivAvatar.setOnClickListener(this);
        llTalkTitleArea.setOnClickListener(this);
        tvTalkContent.setOnClickListener(this);
    }

    /**
     * Rebinds each row element from the bound ProfileDetail, and sets the title area, hot icon and
     * vote area to visible or gone on every path. The content text is getCoverUrl() with two
     * leading spaces, the first counter shows getCommentCount(), and the participant counter shows
     * getStatus().
     */
    @Override
    public void loadData() {
        //用户信息
        loadUserData();

        //聊一下标题
        if (StringUtils.isEmpty(getData().getTitle())) {
            // An empty title hides the whole title area, which is also one of the two click
            // targets that open the talk.
            llTalkTitleArea.setVisibility(View.GONE);
        } else {
            llTalkTitleArea.setVisibility(View.VISIBLE);
            tvTalkTitle.setText(getData().getTitle());
        }
        //聊一下内容
        tvTalkContent.setText("  " + getData().getCoverUrl());
        //聊一下的访问量
        tvTalkPV.setText(getData().getCommentCount() + "");
        //聊一下的参与人数
        tvParticipantCount.setText(getData().getStatus() + "");
        //设置热度图标显示
        if (getData().getStatus() > 100) {
            // Shown only when getStatus() exceeds 100, so 101 shows the icon and 100 hides it.
            ivFire.setVisibility(View.VISIBLE);
        } else {
            ivFire.setVisibility(View.GONE);
        }

        // The bean's extras list is passed to the image grid unchanged.
        ArrayList<ProfileExtra> list = getData().getExtras();
        friendsCircleImageLayout.setImageUrls(list);

        //投票视图
        if (getData().getVote() == null) {
            voteArea.setVisibility(View.GONE);
        } else {
            voteArea.setVisibility(View.VISIBLE);
            // For the current user's own talk, the vote is marked voted on the bean itself. The
            // flag therefore stays set for later binds, and the listener below is cleared.
            if (getData().getOwner().getUid().equals(UserSession.getCurrentUser().getUid())) {
                //如果当前用户展示的是自己的信息，那么自己不可以进行投票
                getData().getVote().setVoted(true);
            }
            voteViewGroup.setVote(getData().getVote());
            // Only an unvoted vote gets a listener; otherwise the listener is set to null, so a
            // recycled row cannot forward a selection for an earlier talk.
            if (!getData().getVote().isVoted()) {
                voteViewGroup.setOnVoteSelectedListener(new FPVoteViewGroup.VoteSelectedListener() {
                    @Override
                    public void onVoteSelected(int postion) {
                        onVote(postion);
                    }
                });
            } else {
                voteViewGroup.setOnVoteSelectedListener(null);
            }
        }
    }

    /**
     * 用户信息
     */
    private void loadUserData() {
        // An empty avatar string falls back to the bundled logo instead of leaving the previous
        // row's image in place.
        UserProfile userProfile = getData().getOwner();

        //设置头像
        if (!StringUtils.isEmpty(userProfile.getAvatar())) {
            ImageLoader.with(ivAvatar).load(userProfile.getAvatar()).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.fp_common_logo);
        }

        //设置昵称
        tvNickname.setText(userProfile.getNickName());

        //设置用户标签
        tgUserTags.setUser(userProfile);
    }


    /**
     * An avatar tap opens one page code for the current user and another, carrying the uid, for
     * anyone else. Title and content taps both open the talk by its id, and other ids do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.avatar) {
            //点击自己和点击其他用户的事件不同
            if (getData().getOwner().getUid().equals(UserSession.getCurrentUser().getUid())) {
                //点击自己
                PageRouter.build("FP006_0020").send(getFragment());
            } else {
                //点击其他用户
                PageRouter.build("FP006_0010").put("uid", getData().getOwner().getUid()).send(getFragment());
            }
        } else if (view.getId() == R.id.talk_title_area || view.getId() == R.id.talk_content) {
            //点击聊一下
            PageRouter.build("FP003_0010").put("talkId", getData().getTalkId()).send(getFragment());
        }
    }

    /**
     * 用户进行投票
     */
    public void onVote(final int position) {
        if (votePresenter == null) {
            votePresenter = new TalkVoteRequester();
        }
        // The position indexes getVote().getItems(). The chosen option's id and the talk's id
        // are sent.
        final ProfileDetail votedItem = getData();
        // Both ids come from getData() at send time, the same bean captured as votedItem just
        // above; position indexes getVote().getItems().
        votePresenter.requestVote(
                getFragment(),
                getData().getVote().getItems().get(position).getId(),
                getData().getTalkId(),
                new ActionDispatchHandler() {
                    // Network-level failures reach the fragment's onRequestError after the base
                    // handling; business errors are handled separately below.
                    @Override
                    public void onError(HttpError error) {
                        super.onError(error);
                        getFragment().onRequestError();
                    }

                    // Marks the vote and the chosen option as voted, then adds one to the option
                    // and to the total. For example, an option at 4 of a total of 10 becomes 5 of
                    // 11.
                    @Override
                    public void onBusinessSuccess(int code, JSONObject data, JSONObject exData) {
                        //投票成功之后需要进行标记已投票状态
                        votedItem.getVote().setVoted(true);
                        votedItem.getVote().getItems().get(position).setVoted(true);
                        //投票数量+1
                        int count = votedItem.getVote().getItems().get(position).getVoteCount();
                        votedItem.getVote().getItems().get(position).setVoteCount(count + 1);
                        //更新投票总量
                        int total = votedItem.getVote().getVoteCount();
                        votedItem.getVote().setVoteCount(total + 1);
                        //刷新页面，展示投票后的数据
                        if (getData() == votedItem) {
                            // Rebinding through loadData redraws the vote as voted and clears its
                            // listener. It is skipped when the holder now shows another talk, and
                            // the captured bean still keeps the new counts.
                            loadData();
                        }
                    }

                    @Override
                    public void onBusinessError(int code, String message, JSONObject exData) {
                        // A business error with an empty message shows no toast.
                        if (!StringUtils.isEmpty(message)) {
                            getFragment().showToast(message, 1);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Reports the end of the request to the fragment after the base handling.
                        super.onFinish();
                        getFragment().onRequestFinish();
                    }

                    @Override
                    public void onCustomAction(JSONObject data) {

                    }
                }
        );
    }
}
