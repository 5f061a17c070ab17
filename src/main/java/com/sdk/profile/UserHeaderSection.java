/*
 * Fills the top of a profile page: nickname, declaration text, like and visit counts, tag group
 * and round avatar. initViews looks up these views and makes a tap on the declaration open
 * FPMonologueActivity. bindData needs those views, so it runs afterwards and copies the
 * UserProfile's values into them.
 */
package com.sdk.profile;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import syvelio.framework.view.image.CircleImageView;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.monologue.FPMonologueActivity;
import com.cyvaza.vip.framework.view.FPUserTagGroup;
import com.sdk.glide.ImageLoader;
import com.sdk.profile2.UserProfile;
import com.sdk.session.UserSession;

/**
 * 资料页头部视图
 * 展示昵称、头像、标签
 */
public class UserHeaderSection<T extends AppCompatActivity> extends ProfileSection<T> {
    public TextView nicknameView;
    public CircleImageView avatarView;
    public ImageView identityIcon;
    public TextView declarationView;
    public FPUserTagGroup tagGroup;
    public TextView likeCountView;
    public TextView pvCountView;

    public UserHeaderSection(T t) {
        super(t);
    }

    @Override
    public void initViews(View rootView) {
        this.nicknameView = (TextView) rootView.findViewById(R.id.nickname);
        this.likeCountView = (TextView) rootView.findViewById(R.id.user_like_count);
        this.pvCountView = (TextView) rootView.findViewById(R.id.user_pv_count);
        this.declarationView = (TextView) rootView.findViewById(R.id.user_declaration);
        this.identityIcon = (ImageView) rootView.findViewById(R.id.identity);
        this.tagGroup = (FPUserTagGroup) rootView.findViewById(R.id.user_tags);
        this.avatarView = (CircleImageView) rootView.findViewById(R.id.avatar);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //点击跳转到编辑独白界面
        declarationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FPMonologueActivity.class);
                // The activity is started for a result with request code 100, so the result goes
                // to the hosting activity's onActivityResult, not to this section.
                getActivity().startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public void bindData(UserProfile user) {
        this.nicknameView.setText(user.getNickName());
        this.declarationView.setText(user.getDeclaration());
        // Appending "" turns the count into a String. A numeric count passed straight to
        // setText(int) would be read as a string resource id instead of being shown as digits.
        this.likeCountView.setText(user.getLikeMeNum() + "");
        this.pvCountView.setText(user.getVisitCount() + "");

        tagGroup.setUser(user);
        // The avatar URL is handed to ImageLoader, which loads the image and puts it into
        // avatarView.
        ImageLoader.with(getActivity()).load(user.getAvatar()).into(avatarView);

        user.getUid();
        UserSession.getInstance().getUid();

    }

}
