/*
 * Binds a feed row for three users, the first three children of the group. Each user gets a
 * nickname, an avatar and a three-user tag group, and tapping an avatar opens that user's profile.
 */
package com.cyvaza.vip.square.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.effect.image.round.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.vip.framework.view.FPUserTagThreeGroup;
import com.cyvaza.vip.square.R;
import com.cyvaza.vip.square.fragment.FPSquareFragment;
import com.sdk.glide.ImageLoader;
import com.sdk.navigation.ProfileNavigator;
import com.sdk.profile2.UserProfile;
import com.sdk.tree.NodeGroup;

/**
 * 三个人的holder
 */
public class FPSquareHolder3 extends MageViewHolderForFragment<FPSquareFragment, NodeGroup> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.fp_square_item3;

    // 第一个人的头像
    public RoundedImageView civAvatar1;

    // 第二个人的头像
    public RoundedImageView civAvatar2;

    // 第三个人的头像
    public RoundedImageView civAvatar3;

    // 第一个人的昵称
    public TextView tvNickname1;

    // 第二个人的昵称
    public TextView tvNickname2;

    // 第三个人的昵称
    public TextView tvNickname3;

    // 三个人的标签Tag
    public FPUserTagThreeGroup fpUserTagGroup1;
    public FPUserTagThreeGroup fpUserTagGroup2;
    public FPUserTagThreeGroup fpUserTagGroup3;

    public FPSquareHolder3(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        civAvatar1 = (RoundedImageView) findViewById(R.id.user_avatar1);
        civAvatar2 = (RoundedImageView) findViewById(R.id.user_avatar2);
        civAvatar3 = (RoundedImageView) findViewById(R.id.user_avatar3);
        tvNickname1 = (TextView) findViewById(R.id.nickname1);
        tvNickname2 = (TextView) findViewById(R.id.nickname2);
        tvNickname3 = (TextView) findViewById(R.id.nickname3);
        // Only the three avatars get this holder as click listener; the nicknames and tag groups
        // do not react to taps.
        civAvatar1.setOnClickListener(this);
        civAvatar2.setOnClickListener(this);
        civAvatar3.setOnClickListener(this);
        fpUserTagGroup1 = (FPUserTagThreeGroup) findViewById(R.id.third_tag1);
        fpUserTagGroup2 = (FPUserTagThreeGroup) findViewById(R.id.third_tag2);
        fpUserTagGroup3 = (FPUserTagThreeGroup) findViewById(R.id.third_tag3);
    }

    /**
     * Children 0 to 2 are read without a size check, so a group of type 2 must hold at least three
     * users. Each slot is refilled on every bind, so a recycled row shows only the new group's
     * users.
     */
    @Override
    public void loadData() {
        //第一个人
        UserProfile user1 = getData().getChild(0);
        tvNickname1.setText(user1.getNickName());
        ImageLoader.with(civAvatar1).load(user1.getAvatar()).into(civAvatar1);
        fpUserTagGroup1.setUser(user1);

        //第二个人
        UserProfile user2 = getData().getChild(1);
        tvNickname2.setText(user2.getNickName());
        ImageLoader.with(civAvatar2).load(user2.getAvatar()).into(civAvatar2);
        fpUserTagGroup2.setUser(user2);

        //第三个人
        UserProfile user3 = getData().getChild(2);
        tvNickname3.setText(user3.getNickName());
        ImageLoader.with(civAvatar3).load(user3.getAvatar()).into(civAvatar3);
        fpUserTagGroup3.setUser(user3);
    }

    @Override
    public void onClick(View v) {
        // Avatar n opens the profile of child n-1, the same slot loadData filled; any other view
        // id does nothing.
        if (v.getId() == R.id.user_avatar1) {
            ProfileNavigator.openProfile(getFragment(), getData().getChild(0).getUid());
        } else if (v.getId() == R.id.user_avatar2) {
            ProfileNavigator.openProfile(getFragment(), getData().getChild(1).getUid());
        } else if (v.getId() == R.id.user_avatar3) {
            ProfileNavigator.openProfile(getFragment(), getData().getChild(2).getUid());
        }
    }
}
