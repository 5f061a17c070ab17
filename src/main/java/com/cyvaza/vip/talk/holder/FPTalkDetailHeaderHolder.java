/*
 * Binds an already loaded talk (a ProfileDetail) into a list item hosted by a fragment: the
 * author's avatar, name and tags, the title, the content, the counts and an optional vote.
 * loadData draws everything from getData and runs again after a successful vote, so it must give
 * the same result when rerun on the same data. Taps on the avatar, the title area and the content
 * open other pages through PageRouter. Vote taps go to onVote, which posts the vote, updates the
 * bound vote model in place and then redraws.
 */
package com.cyvaza.vip.talk.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.vip.framework.view.FPUserTagGroup;
import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.activity.FPTalkDetailActivity;
import com.cyvaza.vip.talk.widget.FPVoteViewGroup;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.imagepicker.StringUtils;
import com.sdk.http.HttpError;
import com.sdk.glide.ImageLoader;
import com.sdk.profile2.ProfileDetail;
import com.sdk.profile2.UserProfile;
import com.sdk.session.UserSession;
import com.sdk.talk.TalkVoteRequester;
import com.sdk.router.PageRouter;

import org.json.JSONObject;

public class FPTalkDetailHeaderHolder extends MageViewHolderForFragment<FPTalkDetailActivity, ProfileDetail> implements View.OnClickListener {

    /**
     * Layout resource whose view ids findViews looks up.
     */
    public static final int LAYOUT_ID = R.layout.fp_talk_main_list_item;

    public CircleImageView ivAvatar;
    public TextView tvNickname;
    public TextView tvPublishTime;
    public ImageView ivIdentity;

    public FPUserTagGroup tgUserTags;

    // 话题热话标记
    public ImageView tvFire;
    // 话题热话标题
    public TextView tvTalkTitle;
    // 热话标题容器
    public LinearLayout llTalkTitleArea;
    // 热话内容
    public TextView tvTalkContent;
    // 投票控件
    public FPVoteViewGroup voteViewGroup;
    // 投票区域
    public LinearLayout voteArea;
    // 参与人数
    public TextView tvParticipantCount;
    // 浏览人数
    public TextView tvTalkPV;
    // 投票请求
    public TalkVoteRequester votePresenter;

    public FPTalkDetailHeaderHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        // findViews must run before loadData, because every field loadData uses is assigned here,
        // and click handling for three of these views is registered below.
        ivAvatar = (CircleImageView) findViewById(R.id.avatar);
        tvNickname = (TextView) findViewById(R.id.nickname);
        tvPublishTime = (TextView) findViewById(R.id.publish_time);
        ivIdentity = (ImageView) findViewById(R.id.identity);
        tgUserTags = (FPUserTagGroup) findViewById(R.id.user_tags);
        tvFire = (ImageView) findViewById(R.id.fp_talk_hot);
        tvTalkTitle = (TextView) findViewById(R.id.talk_title);
        llTalkTitleArea = (LinearLayout) findViewById(R.id.talk_title_area);
        tvTalkContent = (TextView) findViewById(R.id.talk_content);
        voteViewGroup = (FPVoteViewGroup) findViewById(R.id.vote_group);
        voteArea = (LinearLayout) findViewById(R.id.vote_area);
        tvTalkPV = (TextView) findViewById(R.id.fp_talk_pv);
        tvParticipantCount = (TextView) findViewById(R.id.fp_talk_participant_count);

        // These clicks open pages by id (see onClick).
        ivAvatar.setOnClickListener(this);
        llTalkTitleArea.setOnClickListener(this);
        tvTalkContent.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        loadUserData();
        // An empty title hides the whole title area, which also removes that area as a click
        // target.
        if (StringUtils.isEmpty(getData().getTitle())) {
            llTalkTitleArea.setVisibility(View.GONE);
        } else {
            llTalkTitleArea.setVisibility(View.VISIBLE);
            tvTalkTitle.setText(getData().getTitle());
        }
        // The content is prefixed with eight spaces so that its first line appears indented.
        tvTalkContent.setText("        " + getData().getContent());
        // Counts are turned into strings by concatenation, because passing an int to setText would
        // be read as a string resource id.
        tvTalkPV.setText(getData().getViewCount() + "");
        tvParticipantCount.setText(getData().getParticipantCount() + "");
        tvPublishTime.setText(getData().getPublishTime());
        // The hot marker depends only on the participant count: a count of 101 shows it and a
        // count of 100 hides it.
        if (getData().getParticipantCount() > 100) {
            tvFire.setVisibility(View.VISIBLE);
        } else {
            tvFire.setVisibility(View.GONE);
        }

        if (getData().getVote() == null) {
            voteArea.setVisibility(View.GONE);
        } else {
            voteArea.setVisibility(View.VISIBLE);
            voteViewGroup.setVote(getData().getVote());
            // The listener is attached only while the user has not voted. After a successful vote,
            // setVoted(true) is applied and loadData reruns, which clears the listener, so this
            // item cannot send a second vote.
            if (!getData().getVote().isVoted()) {
                voteViewGroup.setOnVoteSelectedListener(new FPVoteViewGroup.VoteSelectedListener() {
                    @Override
                    public void onVoteSelected(int position) {
                        onVote(position);
                    }
                });
            } else {
                voteViewGroup.setOnVoteSelectedListener(null);
            }
        }
    }

    private void loadUserData() {
        UserProfile user = getData().getUser();
        // An empty avatar URL falls back to the app logo, so a previously loaded avatar is not
        // left showing.
        if (!StringUtils.isEmpty(user.getAvatar())) {
            ImageLoader
                    .with(ivAvatar)
                    .load(user.getAvatar())
                    .into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.fp_common_logo);
        }

        tvNickname.setText(user.getNickName());

        tgUserTags.setUser(user);

    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, so only the three views registered in findViews lead to another
        // page, and any other id does nothing.
        if (v.getId() == R.id.avatar) {
            // Tapping your own avatar and tapping another user's avatar open different pages.
            // Only the other-user page carries the uid.
            if (getData().getUser().getUid().equals(UserSession.getCurrentUser().getUid())) {
                PageRouter
                        .create("FP006_0020")
                        .go(getFragment());
            } else {
                PageRouter
                        .create("FP006_0010")
                        .put("uid", getData().getUser().getUid())
                        .go(getFragment());
            }
        } else if (v.getId() == R.id.talk_title_area || v.getId() == R.id.talk_content) {
            // The title area and the content both open the same page, keyed by the talk id.
            PageRouter
                    .create("FP003_0010")
                    .put("talkId", getData().getTalkId())
                    .go(getFragment());
        }
    }


    /**
     * 投票
     *
     * @param position 条目位置
     */
    public void onVote(final int position) {

        // The requester is created on the first vote and reused afterwards.
        if (votePresenter == null) {
            votePresenter = new TalkVoteRequester();
        }

        // The chosen option's id comes from the current data's vote items at the tapped position
        // and is sent along with the talk id.
        votePresenter.requestVote(getFragment(), getData().getVote().getItems().get(position).getId(), getData().getTalkId(), new ActionDispatchHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The hosting fragment is notified when the request ends, and also on transport
                // errors below.
                getFragment().onRequestFinish();
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                getFragment().onRequestError();
            }

            @Override
            public void onSuccess(int code, JSONObject joData, JSONObject petition) {
                // The bound ProfileDetail is updated in place, for example an option with 9 votes
                // now shows 10, and the item is then redrawn. No refetch happens, so the count
                // shown is this local value.
                getData().getVote().setVoted(true);
                getData().getVote().getItems().get(position).setVoted(true);
                int ideaCount = getData().getVote().getItems().get(position).getVoteCount();
                getData().getVote().getItems().get(position).setVoteCount(ideaCount + 1);
                loadData();
            }

            @Override
            public void onFailure(int code, String message, JSONObject petition) {
                if (!StringUtils.isEmpty(message)) {
                    // A rejection message is shown as a short toast using the nickname view's
                    // context, and only when the message is not empty.
                    Toast.makeText(tvNickname.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onJsonError() {
            }
        });
    }
}
