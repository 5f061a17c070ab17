/*
 * Binds one reply, a SecondDiscussBean, into a row of the look-all comments screen. findViews
 * looks up six views once, and loadData sets the avatar, nickname, user tags, praise icon, praise
 * count and text from the bound bean; no click listeners are attached.
 */
package com.cyvaza.vip.talk.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.framework.view.FPUserTagGroup;
import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.activity.FPLookAllTalkCommonActivity;
import com.sdk.glide.ImageLoader;
import com.sdk.talk2.SecondDiscussBean;

/**
 *
 * 查看全部评论holder
 */

public class FPTalkLookAllDiscussHolder extends MageViewHolderForActivity<FPLookAllTalkCommonActivity, SecondDiscussBean> {

    // 线性布局
    public static final int LAYOUT_ID = R.layout.fp_talk_deatil_discuss_item;

    // 控件
    public CircleImageView lookAllSecondHeadPortrait; // 头像
    public TextView lookAllSecondName; // 昵称
    public FPUserTagGroup lookAllSecondUserTag; // 个人标签
    public ImageView lookAllSecondImagePrais; // 点赞
    public TextView lookAllSecondPraisNum; // 点赞数量
    public TextView lookAllSecondContent; // 内容

    public FPTalkLookAllDiscussHolder(@NonNull Activity attachedActivity, @NonNull View holderView) {
        super(attachedActivity, holderView);
    }

    @Override
    public void findViews() {
        lookAllSecondHeadPortrait = findViewById(R.id.fp_talk_discuus_second_head_portrait);
        lookAllSecondName = findViewById(R.id.fp_talk_discuus_second_name);
        lookAllSecondUserTag = findViewById(R.id.fp_talk_discuus_second_user_tags);
        lookAllSecondImagePrais = findViewById(R.id.fp_talk_discuus_second_praise);
        lookAllSecondPraisNum = findViewById(R.id.fp_talk_discuus_second_prais_num);
        lookAllSecondContent = findViewById(R.id.fp_talk_discuus_second_content);
    }

    /**
     * Sets both praise icon states and every text view on each bind, so a recycled row keeps
     * nothing from the reply bound before.
     */
    @Override
    public void loadData() {
        ImageLoader.with(getActivity()).load(getData().getFpUser().getAvatar()).into(lookAllSecondHeadPortrait);
        lookAllSecondName.setText(getData().getFpUser().getNickName());
        lookAllSecondUserTag.setUser(getData().getFpUser());
        if(getData().isAgreeStatus()){
            lookAllSecondImagePrais.setImageResource(R.drawable.talk_praise_true);
        }else {
            lookAllSecondImagePrais.setImageResource(R.drawable.talk_praise_false);
        }
        // The empty-string concatenation makes the int into text, because an int given to setText
        // would be read as a string resource id.
        lookAllSecondPraisNum.setText(getData().getPraiseNum() + ""); // 点赞数量
        lookAllSecondContent.setText(getData().getContent()); // 内容
    }
}
