/*
 * Fetches one talk's details by id from the server, shows them in the header views of the talk
 * detail activity, and lets the user vote on the talk. The holder's data is only the talk id:
 * loadData passes it to initData, whose POST to /say/sayInfo is parsed by TalkParser into fpTalk
 * and drawn by setData. findViews has to run first, because it both looks up the views and wires
 * vote selection to onVote. onVote reads the vote options from fpTalk, so it depends on a fetch
 * having succeeded. After a successful vote it calls loadData again, which refetches the talk and
 * redraws the whole header.
 */
package com.cyvaza.vip.talk.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.framework.view.FPUserTagGroup;
import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.activity.FPTalkDetailActivity;
import com.cyvaza.vip.talk.widget.FPVoteViewGroup;
import com.cyvaza.vip.talk.widget.FriendsCircleImageLayout;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.http.HttpError;
import com.sdk.glide.ImageLoader;
import com.sdk.http.HttpRequest;
import com.sdk.imagepicker.StringUtils;
import com.sdk.parser.TalkParser;
import com.sdk.profile2.ProfileDetail;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.talk.TalkVoteRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情头部
 */

public class FPTalkDetailHeader extends MageViewHolderForActivity<FPTalkDetailActivity, String> implements View.OnClickListener {


    /**
     * Layout resource whose view ids findViews looks up.
     */
    public static final int LAYOUT_ID = R.layout.fp_talk_detail_content;

    // 用户头像
    public CircleImageView headCircleImageView;

    // 用户昵称
    public TextView nickName;

    // 发布时间
    public TextView publishName;

    // 用户标签
    public FPUserTagGroup fpUserTag;

    // 热门图标
    public ImageView hotImage;

    // 说说标题
    public TextView contentTitle;

    // 说说内容容器
    public LinearLayout contetLin;

    // 说说内容
    public TextView contentMatter;

    // 说说查看人数
    public TextView contentLook;

    // 说说参与人数
    public TextView contentParticipation;

    // 说说详情
    public ProfileDetail fpTalk;

    // 投票容器
    public FPVoteViewGroup detailVoteGroup;

    // 外层投票容器
    public LinearLayout detailVoteGroupParent;

    // 图片
    public FriendsCircleImageLayout friendsCircleImageLayout;

    // 投票请求
    public TalkVoteRequester votePresenter;

    public FPTalkDetailHeader(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);

    }

    @Override
    public void findViews() {

        // Each lookup is cast to the widget type its field declares, so a view of another type
        // under one of these ids fails here with a ClassCastException.
        headCircleImageView = (CircleImageView) findViewById(R.id.fp_talk_detail_content_headimg);
        nickName = (TextView) findViewById(R.id.fp_talk_detail_content_nickname);
        publishName = (TextView) findViewById(R.id.fp_talk_detail_content_publishtime);
        fpUserTag = (FPUserTagGroup) findViewById(R.id.fp_talk_detail_content_usertag);
        hotImage = (ImageView) findViewById(R.id.fp_talk_detail_content_hotimg);
        contentTitle = (TextView) findViewById(R.id.fp_talk_detail_content_title);
        contetLin = (LinearLayout) findViewById(R.id.fp_talk_detail_content_visible_view);
        contentMatter = (TextView) findViewById(R.id.fp_talk_detail_content_matter);
        contentLook = (TextView) findViewById(R.id.fp_talk_detail_content_look);
        contentParticipation = (TextView) findViewById(R.id.fp_talk_detail_content_participation);
        detailVoteGroup = (FPVoteViewGroup) findViewById(R.id.fp_talk_detail_content_vote);
        detailVoteGroupParent = (LinearLayout) findViewById(R.id.fp_talk_detail_content_vote_parent);
        friendsCircleImageLayout = (FriendsCircleImageLayout) findViewById(R.id.fp_talk_detail_friend_image);

        // Vote selection is wired once, before and independent of any talk data, and each selected
        // position goes straight to onVote.
        detailVoteGroup.setOnVoteSelectedListener(new FPVoteViewGroup.VoteSelectedListener() {
            @Override
            public void onVoteSelected(int position) {
                onVote(position);
            }
        });
    }

    @Override
    public void loadData() {

        // A null talk id means there is nothing to fetch, so the views keep whatever they last
        // showed.
        if (getData() == null) {
            return;
        }
        // Binding is asynchronous: this call only starts the request, and the views change later
        // in its success callback.
        initData(getData());
    }

    @Override
    public void onClick(View v) {

        v.getId();

    }

    /*
     * 初始化  同为说说数据
     *
     * @param talkId
     * */
    private void initData(String talkId) {

        ((HttpRequest) RequestFactory.createRequest()
                .setRequestDesc("说说详情-非评论")
                .bind(getActivity())
                .setUrl(EncodedText.getText() + "/say/sayInfo")
                .post()
                .addParam("id", talkId))
                .send(new ActionDispatchHandler() {
                    // The response is parsed into a ProfileDetail, kept in fpTalk for later votes,
                    // and then drawn. A JSONException is only printed, which leaves fpTalk and the
                    // views as they were.
                    @Override
                    public void onSuccess(int code, JSONObject object, JSONObject petition) {
                        TalkParser talkParser = new TalkParser();
                        try {
                            fpTalk = talkParser.parseTalk(object);
                            setData(fpTalk);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Request failures and malformed JSON are ignored, so the header stays empty
                    // or keeps showing the previous talk.
                    @Override
                    public void onFailure(int code, String message, JSONObject petition) {
                    }

                    @Override
                    public void onJsonError() {
                    }
                });
    }

    /*
     * 将解析好的数据填入详情头部
     *
     * @param talk
     * */
    private void setData(ProfileDetail talk) {

        // 头像
        ImageLoader.with(getActivity()).load(talk.getUser().getAvatar()).into(headCircleImageView);

        // 用户昵称
        nickName.setText(talk.getUser().getNickName());

        // 发布时间
        publishName.setText(talk.getPublishTime());

        // 图片
        if (talk.getImageUrls() != null && talk.getImageUrls().size() > 0) {
            // The image layout is updated only when there are URLs. With a null or empty list it
            // keeps any images it already had.
            friendsCircleImageLayout.setImageUrls(talk.getImageUrls());
        }

        // 投票
        if (talk.getVote() == null) {
            // The outer container is hidden rather than the vote group itself, so everything
            // around the vote disappears with it.
            detailVoteGroupParent.setVisibility(View.GONE);
        } else {
            detailVoteGroupParent.setVisibility(View.VISIBLE);
            detailVoteGroup.setVote(talk.getVote());
        }

        // 用户标签
        fpUserTag.setUser(talk.getUser());

        // 说说标题
        if (talk.getTitle() == null) {
            // Only a null title hides the title container. An empty string still leaves it visible
            // with blank text.
            contetLin.setVisibility(View.GONE);
        } else {
            contetLin.setVisibility(View.VISIBLE);
            contentTitle.setText(talk.getTitle());

            // 热门标签
            if (talk.getHot() != 0) {
                // The hot icon is shown for any non-zero hot value, and only when a title exists.
                // Nothing in this method hides it again.
                hotImage.setVisibility(View.VISIBLE);
            }
        }

        // 内容
        contentMatter.setText(talk.getContent());

        // 参与
        contentParticipation.setText(talk.getParticipantCount() + "");

        // 看过
        contentLook.setText(talk.getViewCount() + "");
    }

    /*
     * 投票
     *
     * @param position 条目位置
     * */
    public void onVote(final int position) {

        // The requester is created on the first vote and reused for every later one.
        if (votePresenter == null) {
            votePresenter = new TalkVoteRequester();
        }

        // The vote is sent for the option at the selected position in fpTalk's vote items,
        // together with the talk id, so position must be a valid index into that list.
        votePresenter.requestVote(getActivity(), fpTalk.getVote().getItems().get(position).getId(), fpTalk.getTalkId(), new ActionDispatchHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The host activity is told that the request has ended, whatever the outcome.
                getActivity().onRequestFinish();
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                // Transport errors are forwarded to the host activity after the default handling.
                getActivity().onRequestError();
            }

            @Override
            public void onSuccess(int code, JSONObject joData, JSONObject petition) {
                // The vote is marked as cast and the chosen option is bumped locally, for example
                // from 4 votes to 5. loadData then refetches the talk, and once that fetch
                // succeeds, fpTalk is replaced by the server's copy.
                fpTalk.getVote().setVoted(true);
                fpTalk.getVote().getItems().get(position).setVoted(true);
                int ideaCount = fpTalk.getVote().getItems().get(position).getVoteCount();
                fpTalk.getVote().getItems().get(position).setVoteCount(ideaCount + 1);
                loadData();
            }

            @Override
            public void onFailure(int code, String message, JSONObject petition) {
                // A rejection shows the server's message as a toast, but only when a message was
                // sent.
                if (!StringUtils.isEmpty(message)) {
                    getActivity().showToast(message, 1);
                }
            }

            @Override
            public void onJsonError() {
            }
        });
    }
}
