/*
 * Binds one row of the like-me list in FPCenterLikeMeActivity from a LikeMeBean, filling avatar,
 * nickname, monologue and a tag group built from a UserProfile made on each bind. Clicks on the
 * avatar and the chat view open the profile or chat for the row's uid. Clicking the heart sends a
 * like through LikeManager and, on success, passes the row position to the activity through
 * onLikeCountChanged. The heart is hidden when likeStatus is 1.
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
import com.cyvaza.vip.center.activity.FPCenterLikeMeActivity;
import com.cyvaza.vip.framework.view.FPUserTagGroup;
import com.sdk.callback.LabeledValue;
import com.sdk.fpcenter.LikeMeBean;
import com.sdk.glide.ImageLoader;
import com.sdk.like.LikeManager;
import com.sdk.navigation.ProfileNavigator;
import com.sdk.profile2.UserProfile;

public class FPCenterLikeMeHolder extends MageViewHolderForActivity<FPCenterLikeMeActivity, LikeMeBean> {
    public static final int LAYOUT_ID = R.layout.fp_center_activity_like_me_rec;

    //RecyclerViewItem里的各个控件变量
    public CircleImageView civAvatar;
    public TextView tvNickname;
    public ImageView ivIdentity;
    public ImageView likeImage;
    public FPUserTagGroup tagGroupView;
    public TextView tvDeclaration;
    public TextView toChat;

    public FPCenterLikeMeHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        civAvatar = (CircleImageView) findViewById(R.id.fp_center_likeme_avatar);
        tvNickname = (TextView) findViewById(R.id.fp_center_likeme_nickname);
        ivIdentity = (ImageView) findViewById(R.id.fp_center_likeme_identity);
        likeImage = (ImageView) findViewById(R.id.fp_center_likeme_like);
        tagGroupView = (FPUserTagGroup) findViewById(R.id.fp_center_likeme_user_tags);
        tvDeclaration = (TextView) findViewById(R.id.fp_center_likeme_declaration);
        toChat = (TextView) findViewById(R.id.fp_center_likeme_chat);

        // Set once in findViews; each listener calls getData() at click time, so a rebound holder
        // acts on its new user.
        civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileNavigator.openProfile(getActivity(), getData().getUid());
            }
        });

        toChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileNavigator.openChat(getActivity(), getData().getUid());
            }
        });

        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onLikeCountChanged runs with the row position only when the like succeeded;
                // the position is read when the heart is clicked.
                final int position = getLayoutPosition();
                // LabeledValue carries the uid and receives the outcome; a failed like leaves the
                // activity untouched.
                LabeledValue labelValue = new LabeledValue(getData().getUid()) {
                    @Override
                    public void onResult(boolean succeed) {
                        // Worked case: a successful like clicked on the row at position 3 calls
                        // onLikeCountChanged(3), even if the holder has been rebound since.
                        if (succeed) getActivity().onLikeCountChanged(position);
                    }
                };

                // LikeManager is reached through its shared instance and is given the host
                // activity along with the callback.
                LikeManager.getInstance().like(getActivity(), labelValue);
            }
        });
    }

    @Override
    public void loadData() {
        ImageLoader.with(civAvatar).load(getData().getPhoto()).into(civAvatar);
        tvNickname.setText(getData().getNickName());
        tvDeclaration.setText(getData().getMonologue());
        // A fresh UserProfile is built on every bind only to carry age, gender, identity level and
        // place into the tag group.
        UserProfile mCurrentLabelUser = new UserProfile();
        mCurrentLabelUser.setAge(getData().getAge());
        mCurrentLabelUser.setGender(getData().getSex());
        mCurrentLabelUser.setIdentity(getData().getLevel());
        // With no city name the province is shown instead. A non-null city, even an empty one, is
        // used as it is.
        if (getData().getCityName() == null) {
            mCurrentLabelUser.setSiteCityName(getData().getProvinceName());
        } else {
            mCurrentLabelUser.setSiteCityName(getData().getCityName());
        }
        tagGroupView.setUser(mCurrentLabelUser);
        //未关注就显示心标志
        if (getData().getLikeStatus() == 1) {
            likeImage.setVisibility(View.GONE);
        } else {
            likeImage.setVisibility(View.VISIBLE);
        }
    }
}
