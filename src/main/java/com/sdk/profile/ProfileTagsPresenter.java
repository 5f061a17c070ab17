/*
 * Shows a member's tags in a flowing tag layout. initViews looks up the layout; bindData copies
 * the profile's tag list and hands it to a fresh TagFlowAdapter. initViews must run first, since
 * refreshTags uses the layout it finds.
 */
package com.sdk.profile;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import syvelio.app.effect.flow.TagFlowLayout;

import com.cyvaza.vip.framework.R;
import com.sdk.profile2.TagItem;
import com.sdk.profile2.UserProfile;
import com.sdk.tagflow.TagFlowAdapter;

import java.util.ArrayList;

/**
 * 描述：会员标签表现
 */

public class ProfileTagsPresenter<T extends AppCompatActivity> extends ProfileSection<T>
{
    // 控件
    public TagFlowLayout tagLayout;

    // 数据
    public ArrayList<TagItem> tags;

    public ProfileTagsPresenter(T activity)
    {
        super(activity);
    }

    @Override
    public void initViews(View rootView)
    {
        tagLayout = rootView.findViewById(R.id.user_tags_layout);
    }

    /**
     * 更新标签数据
     */
    @Override
    public void bindData(UserProfile userProfile)
    {
        tags = new ArrayList<>();
        // The copy keeps later changes to the profile's list out of what refreshTags shows.
        tags.addAll(userProfile.getTagList());
        refreshTags();
    }

    /**
     * 刷新标签
     */
    public void refreshTags()
    {
        // Replaces the adapter on every refresh rather than updating the existing one.
        tagLayout.setAdapter(new TagFlowAdapter(getActivity(), tags));
    }
}
