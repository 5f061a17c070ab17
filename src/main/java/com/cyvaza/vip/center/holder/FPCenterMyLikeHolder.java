/*
 * Binds one row of FPCenterMyLikeActivity's list from a UserBriefBean: avatar, nickname, monologue
 * and a tag group built from a UserProfile made on each bind. Avatar and chat clicks open the
 * profile or chat for the bound uid. Unlike the like-me row, it has no heart button and no
 * likeStatus check.
 */
package com.cyvaza.vip.center.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterMyLikeActivity;
import com.cyvaza.vip.framework.view.FPUserTagGroup;
import com.sdk.fpcenter.UserBriefBean;
import com.sdk.glide.ImageLoader;
import com.sdk.navigation.ProfileNavigator;
import com.sdk.profile2.UserProfile;

public class FPCenterMyLikeHolder extends MageViewHolderForActivity<FPCenterMyLikeActivity, UserBriefBean> {
    public static final int LAYOUT_ID = R.layout.fp_center_activity_my_like_rec;

    //RecyclerViewItem里的各个控件变量
    public CircleImageView civAvatar;
    public TextView tvNickname;
    public ImageView ivIdentity;
    public FPUserTagGroup tagGroupView;
    public TextView tvDeclaration;
    public TextView toChat;

    public FPCenterMyLikeHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        civAvatar = (CircleImageView) findViewById(R.id.fp_center_mylike_avatar);
        tvNickname = (TextView) findViewById(R.id.fp_center_mylike_nickname);
        ivIdentity = (ImageView) findViewById(R.id.fp_center_mylike_identity);
        tagGroupView = (FPUserTagGroup) findViewById(R.id.fp_center_mylike_user_tags);
        tvDeclaration = (TextView) findViewById(R.id.fp_center_mylike_declaration);
        // The chat view uses the ID fp_center_likeme_chat, so this row's layout must contain a
        // view with that ID.
        toChat = (TextView) findViewById(R.id.fp_center_likeme_chat);
    }

    @Override
    public void loadData() {
        ImageLoader.with(civAvatar).load(getData().getPhoto()).into(civAvatar);
        tvNickname.setText(getData().getNickName());
        tvDeclaration.setText(getData().getMonologue());
        // The UserProfile exists only to feed age, gender, level and city into FPUserTagGroup.
        UserProfile mCurrentLabelUser = new UserProfile();
        mCurrentLabelUser.setAge(getData().getAge());
        mCurrentLabelUser.setGender(getData().getSex());
        mCurrentLabelUser.setIdentity(getData().getLevel());
        // A null city name falls back to the province name; any non-null city is used unchanged.
        if (getData().getCityName() == null) {
            mCurrentLabelUser.setSiteCityName(getData().getProvinceName());
        } else {
            mCurrentLabelUser.setSiteCityName(getData().getCityName());
        }
        tagGroupView.setUser(mCurrentLabelUser);

        // Listeners are reassigned on every bind here rather than once in findViews; each still
        // reads getData() when clicked.
        civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profile and chat both use getUid() of the bean bound at click time.
                ProfileNavigator.openProfile(getActivity(), getData().getUid());
            }
        });

        toChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileNavigator.openChat(getActivity(), getData().getUid());
            }
        });
    }
}
