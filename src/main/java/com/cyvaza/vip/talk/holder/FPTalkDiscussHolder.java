/*
 * Binds one top-level comment and up to two of its replies into a row of the talk detail screen,
 * and wires the row's clicks. findViews looks up the views once and attaches listeners that call
 * getData() when clicked, so they act on whichever DiscussBean is bound at that moment. loadData
 * fills the views from the current bean and hides or shows the reply slots and the look-all link.
 * Praise taps call prsiseHttp with a type from 1 to 3, which picks the bean and views that the
 * success callback updates. Taps on the content text or on look-all open
 * FPLookAllTalkCommonActivity, passing the comment's fields as extras.
 */
package com.cyvaza.vip.talk.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.framework.view.FPUserTagGroup;
import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.activity.FPLookAllTalkCommonActivity;
import com.cyvaza.vip.talk.activity.FPTalkDetailActivity;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.glide.ImageLoader;
import com.sdk.http.HttpRequest;
import com.sdk.log.Logger;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.talk2.DiscussBean;
import com.sdk.talk2.SecondDiscussBean;

import org.json.JSONObject;

/**
 * 聊一下评价列表的一级评论
 */

public class FPTalkDiscussHolder extends MageViewHolderForActivity<FPTalkDetailActivity, DiscussBean> {

    // 线性布局的id
    public static final int LAYOUT_ID = R.layout.fp_talk_deatil_discuss_content;

    // 第一条评论的数据
    public CircleImageView headProtrit; // 用户头像
    public TextView name; // 昵称
    public FPUserTagGroup userTag; // 用户标签
    public ImageView prsise; // 点赞
    public TextView praisNum; // 赞的数量
    public TextView content; // 评论的内容

    // 第二条评论的第一条数据
    public LinearLayout secondParentLin;
    /**
     * Wraps the first reply slot; loadData shows it, together with secondParentLin, only when the
     * reply list has at least one entry.
     */
    public LinearLayout secondFirstParentLin;
    public CircleImageView secondFirstHeadProtfit; // 用户头像
    public TextView secondFirstName; // 昵称
    public FPUserTagGroup secondFirstUserTag; // 用户标签
    public ImageView secondFirstPrsise; // 点赞
    public TextView secondFirstPraisNum; // 赞的数量
    public TextView secondFirstContent; // 评论的内容

    // 第二条评论的第二条数据
    public LinearLayout secondTwoParentLin;
    public CircleImageView secondTwoHeadProtfit; // 用户头像
    public TextView secondTwoName; // 昵称
    public FPUserTagGroup secondTwoUserTag; // 用户标签
    public ImageView secondTwoPrsise; // 点赞
    public TextView secondTwoPraisNum; // 赞的数量
    public TextView secondTwoContent; // 评论的内容

    // 第二条评论的查看全部
    public TextView lookAll;

    /**
     * Passes the hosting activity and the row view to the base holder, whose getActivity(),
     * getData() and findViewById() the methods below rely on.
     */
    public FPTalkDiscussHolder(@NonNull Activity attachedActivity, @NonNull View holderView) {
        super(attachedActivity, holderView);
    }

    /**
     * The listeners are attached here and not in loadData. Because of that, they read getData() at
     * click time instead of capturing a bean, and a recycled row acts on its current comment.
     */
    @Override
    public void findViews() {
        headProtrit = findViewById(R.id.fp_talk_discuus_first_head_portrait);
        name = findViewById(R.id.fp_talk_discuus_first_name);
        userTag = findViewById(R.id.fp_talk_discuus_first_user_tags);
        prsise = findViewById(R.id.fp_talk_discuus_first_praise);
        praisNum = findViewById(R.id.fp_talk_discuus_first_prais_num);
        content = findViewById(R.id.fp_talk_discuus_first_content);
        // 第二条评论的第一条数据
        secondParentLin = findViewById(R.id.fp_talk_discuss_second_parent_lin);
        secondFirstParentLin = findViewById(R.id.fp_talk_discuss_second_first_parent_lin);
        secondFirstHeadProtfit = findViewById(R.id.fp_talk_discuss_second_first_circleimageview);
        secondFirstName = findViewById(R.id.fp_talk_discuss_second_first_name);
        secondFirstUserTag = findViewById(R.id.fp_talk_discuss_second_first_user_tag);
        secondFirstPrsise = findViewById(R.id.fp_talk_discuss_second_first_praise);
        secondFirstPraisNum = findViewById(R.id.fp_talk_discuss_second_first_num);
        secondFirstContent = findViewById(R.id.fp_talk_discuss_second_first_content);
        // 第二条评论的第二条数据
        secondTwoParentLin = findViewById(R.id.fp_talk_discuss_second_two_parent_lin);
        secondTwoHeadProtfit = findViewById(R.id.fp_talk_discuss_second_two_circleimageview);
        secondTwoName = findViewById(R.id.fp_talk_discuss_second_two_name);
        secondTwoUserTag = findViewById(R.id.fp_talk_discuss_second_two_user_tag);
        secondTwoPrsise = findViewById(R.id.fp_talk_discuss_second_two_praise);
        secondTwoPraisNum = findViewById(R.id.fp_talk_discuss_second_two_num);
        secondTwoContent = findViewById(R.id.fp_talk_discuss_second_two_content);
        //查看全部
        lookAll = findViewById(R.id.fp_talk_discuss_look_all);
        // 给第一条评论的数据添加事件
        prsise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is skipped once the bound comment's agree status is true, and
                // prsiseHttp sets that status only after a successful reply.
                if (!getData().isAgreeStatus()) { // 判断是否点击点赞
                    // The numeric id becomes a string through concatenation; type 1 tells the
                    // callback to update the top-level count and icon.
                    prsiseHttp(getData().getId() + "", 1);
                }

            }
        });
        // 给第二条只有一条评论的点赞数据添加事件
        secondFirstPrsise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot 0 of the reply list is the reply that loadData put into the first reply
                // views; type 2 routes the success update there.
                if (!getData().getSecondDiscussList().get(0).isAgreeStatus()) {
                    prsiseHttp(getData().getSecondDiscussList().get(0).getDiscussId() + "", 2);
                }
            }
        });
        // 给第二条第二条评论的点赞数据添加事件
        secondTwoPrsise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot 1 matches the second reply views, which loadData fills only when the list
                // has exactly two entries; type 3 routes the success update there.
                if (!getData().getSecondDiscussList().get(1).isAgreeStatus()) {
                    prsiseHttp(getData().getSecondDiscussList().get(1).getDiscussId() + "", 3);
                }
            }
        });
        // Writes a fixed debug line under the tdev tag each time findViews runs.
        Logger.log("tdev","注释代码");
        //点击第一条评论时触发事件
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the bound bean's toString under the tdev tag before navigating.
                Logger.log("tdev",getData().toString());
                // Builds the same extras as the look-all button below, so the opened screen can
                // draw this comment without fetching it; the only difference is the index fallback
                // for a comment without replies.
                Intent intent = new Intent(FPTalkDiscussHolder.this.getActivity(), FPLookAllTalkCommonActivity.class);
                intent.putExtra("discussId", getData().getId());
                intent.putExtra("toUserId", getData().getFpUser().getUid());
                intent.putExtra("talkId", getData().getTalkInfoId());
                // With no reply the index is 0. Otherwise it is getIndex() of the last reply,
                // e.g. replies with indexes 3 and 4 pass 4.
                if (getData().getSecondDiscussList() == null || getData().getSecondDiscussList().isEmpty()) {
                    intent.putExtra("index", 0);
                } else {
                    intent.putExtra("index", getData().getSecondDiscussList().get(getData().getSecondDiscussList().size() - 1).getIndex());
                }
                intent.putExtra("headImage", getData().getFpUser().getAvatar());
                intent.putExtra("nickName", getData().getFpUser().getNickName());
                intent.putExtra("isPraise", getData().isAgreeStatus());
                intent.putExtra("praiseNum", getData().getPraiseNum());
                intent.putExtra("content", getData().getContent());
                intent.putExtra("sex", getData().getFpUser().getGender());
                intent.putExtra("age", getData().getFpUser().getAge());
                intent.putExtra("siteCName", getData().getFpUser().getSiteCityName());
                intent.putExtra("sitePName", getData().getFpUser().getSiteProvinceName());
                intent.putExtra("level", getData().getFpUser().getIdentity());
                // allNum carries the bean's getPageNum() value as it is; nothing is counted here.
                intent.putExtra("allNum", getData().getPageNum());
                getActivity().startActivity(intent);
            }
        });
        // 查看全部，跳转到详细界面
        lookAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FPTalkDiscussHolder.this.getActivity(), FPLookAllTalkCommonActivity.class);
                intent.putExtra("discussId", getData().getId());
                intent.putExtra("toUserId", getData().getFpUser().getUid());
                intent.putExtra("talkId", getData().getTalkInfoId());
                // This reads the last reply's index directly; with two replies, for example, it
                // passes get(1).getIndex(). The button is made visible only when
                // getSecondDiscussList() is non-null and isSecond() is true.
                intent.putExtra("index", getData().getSecondDiscussList().get(getData().getSecondDiscussList().size() - 1).getIndex());
                intent.putExtra("headImage", getData().getFpUser().getAvatar());
                intent.putExtra("nickName", getData().getFpUser().getNickName());
                intent.putExtra("isPraise", getData().isAgreeStatus());
                intent.putExtra("praiseNum", getData().getPraiseNum());
                intent.putExtra("content", getData().getContent());
                intent.putExtra("sex", getData().getFpUser().getGender());
                intent.putExtra("age", getData().getFpUser().getAge());
                intent.putExtra("siteCName", getData().getFpUser().getSiteCityName());
                intent.putExtra("sitePName", getData().getFpUser().getSiteProvinceName());
                intent.putExtra("level", getData().getFpUser().getIdentity());
                intent.putExtra("allNum", getData().getPageNum());
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Runs on every bind. Each view that varies per comment is set on every path, including both
     * praise icon states, so nothing carries over from the previous comment.
     */
    @Override
    public void loadData() {
        // 找第一条评论加载数据
        ImageLoader.with(getActivity()).load(getData().getFpUser().getAvatar()).into(headProtrit); // 用户头像
        name.setText(getData().getFpUser().getNickName()); // 昵称
        userTag.setUser(getData().getFpUser()); // 用户标签
        if (getData().isAgreeStatus()) { // 点赞状态
            prsise.setImageResource(R.drawable.talk_praise_true);
        } else {
            prsise.setImageResource(R.drawable.talk_praise_false);
        }
        content.setText(getData().getContent()); // 评论的内容
        // Concatenating with an empty string turns the int count into text; an int passed to
        // setText would be taken as a string resource id.
        praisNum.setText((getData().getPraiseNum()) + ""); // 赞的数量
        // 找第二条评论加载数据
        // A recycled row may still show the replies of the comment bound before: hide them first.
        secondParentLin.setVisibility(View.GONE);
        secondFirstParentLin.setVisibility(View.GONE);
        secondTwoParentLin.setVisibility(View.GONE);
        lookAll.setVisibility(View.GONE);
        // A null list leaves both reply slots and look-all hidden. A non-null empty list keeps
        // both slots hidden but still lets isSecond() show look-all.
        if (getData().getSecondDiscussList() != null) {
            // Size 1 shows only the first slot and size 2 shows both. A list longer than two fills
            // only the first slot, because the next check is an exact match.
            if (getData().getSecondDiscussList().size() >= 1) {
                secondParentLin.setVisibility(View.VISIBLE);
                secondFirstParentLin.setVisibility(View.VISIBLE);
                SecondDiscussBean discussItem = getData().getSecondDiscussList().get(0);
                secondFirstName.setText(discussItem.getFpUser().getNickName());
                ImageLoader.with(getActivity()).load(discussItem.getFpUser().getAvatar()).into(secondFirstHeadProtfit);
                secondFirstUserTag.setUser(discussItem.getFpUser());
                if (discussItem.isAgreeStatus()) {
                    secondFirstPrsise.setImageResource(R.drawable.talk_praise_true);
                } else {
                    secondFirstPrsise.setImageResource(R.drawable.talk_praise_false);
                }
                secondFirstPraisNum.setText(discussItem.getPraiseNum() + "");
                secondFirstContent.setText(discussItem.getContent());
            }
            if (getData().getSecondDiscussList().size() == 2) {
                secondTwoParentLin.setVisibility(View.VISIBLE);
                SecondDiscussBean secondDiscussBean = getData().getSecondDiscussList().get(1);
                secondTwoName.setText(secondDiscussBean.getFpUser().getNickName());
                ImageLoader.with(getActivity()).load(secondDiscussBean.getFpUser().getAvatar()).into(secondTwoHeadProtfit);
                secondTwoUserTag.setUser(secondDiscussBean.getFpUser());
                if (secondDiscussBean.isAgreeStatus()) {
                    secondTwoPrsise.setImageResource(R.drawable.talk_praise_true);
                } else {
                    secondTwoPrsise.setImageResource(R.drawable.talk_praise_false);
                }
                secondTwoPraisNum.setText(secondDiscussBean.getPraiseNum() + "");
                secondTwoContent.setText(secondDiscussBean.getContent());
            }
            // Look-all depends on the bean's isSecond() flag, not on how many replies the list
            // holds.
            if (getData().isSecond()) { // 是否显示查看全部
                lookAll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 点赞
     *
     * @param discussId 点赞的评论id
     * @param type      1 表示第一条，2表示第二条的第一条，3表示第二条的第二条
     */
    private void prsiseHttp(String discussId, final int type) {
        // Captures the bean bound at send time, because getData() may return a different bean by
        // the time the server answers.
        final DiscussBean bound = getData();
        ((HttpRequest) RequestFactory.
                getRequest()
                .setDesc("点赞")
                .setUrl(EncodedText.getText() + "/say/addSayAgree")
                .addParam("talkDiscussId", discussId).prepare()
                .bind(getActivity()))
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int code, JSONObject data, JSONObject exData) {
                        // The comment bound when the request was sent gets the count plus one, e.g. 7
                        // becomes 8, and its views are updated in place while it is still bound. The
                        // stored agree status is what blocks a repeat request.
                        if (type == 1) { // 第一条点赞
                            int praiseNum = bound.getPraiseNum() + 1;
                            bound.setAgree(praiseNum);
                            bound.setAgreeStatus(true);
                            // The comparison is by identity: a holder rebound to another comment
                            // leaves its views alone, while the captured bean keeps the new count
                            // and status for when it is bound again.
                            if (getData() == bound) {
                                praisNum.setText(praiseNum + "");
                                prsise.setImageResource(R.drawable.talk_praise_true);
                            }
                        }
                        // Types 2 and 3 index the reply list of the comment bound when the
                        // request was sent, at 0 and 1 respectively.
                        if (type == 2) { // 第二条点赞，第一个数据
                            int praiseNum = bound.getSecondDiscussList().get(0).getPraiseNum() + 1;
                            bound.getSecondDiscussList().get(0).setAgree(praiseNum);
                            bound.getSecondDiscussList().get(0).setAgreeStatus(true);
                            if (getData() == bound) {
                                secondFirstPraisNum.setText(praiseNum + "");
                                secondFirstPrsise.setImageResource(R.drawable.talk_praise_true);
                            }
                        }
                        if (type == 3) { // 第二条点赞，第二个数据
                            int praiseNum = bound.getSecondDiscussList().get(1).getPraiseNum() + 1;
                            bound.getSecondDiscussList().get(1).setAgree(praiseNum);
                            bound.getSecondDiscussList().get(1).setAgreeStatus(true);
                            if (getData() == bound) {
                                secondTwoPraisNum.setText(praiseNum + "");
                                secondTwoPrsise.setImageResource(R.drawable.talk_praise_true);
                            }
                        }
                    }

                    // Business errors and custom actions change nothing, so the icon, the count
                    // and the false agree status stay as they were and the button can send again.
                    @Override
                    public void onBusinessError(int code, String message, JSONObject exData) {

                    }

                    @Override
                    public void onCustomAction(JSONObject data) {

                    }
                });

    }
}
