/*
 * Shows a member's photos in a swipeable ViewPager, with a horizontal thumbnail strip kept in step
 * with it. bindData builds two parallel lists: photos for the pager, and selectionState for the
 * strip. selectionState holds an extra placeholder entry at index 0 ahead of the same items.
 * Because of that offset, currentPage is a 1-based strip index, and pager position p maps to strip
 * index p + 1. initViews must run before bindData, because bindData needs the selectionState that
 * initViews creates.
 */
package com.sdk.profile;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import syvelio.framework.adapter.template.AdapterForActivity;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.layoutmanger.CenterLayoutManager;
import com.cyvaza.vip.framework.profile.presenter.adapters.FPProfilePhotoAdapter;
import com.cyvaza.vip.framework.profile.presenter.holder.FPPhotoThumbnailHolder;
import com.cyvaza.vip.framework.profile.presenter.holder.FPPhotoThumbnailPlaceHolder;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.binding.PhotoInfoBinder;
import com.sdk.imagepicker.StringUtils;
import com.sdk.profile2.PhotoInfo;
import com.sdk.profile2.UserProfile;
import com.sdk.itemtype.ItemTypeResolver;

import java.util.ArrayList;

/**
 * 描述：会员相册表现
 */

public class ProfilePhotoPresenter<T extends AppCompatActivity> extends ProfileSection<T>
{
    // 控件
    public ViewPager photoPager;
    public RecyclerView thumbnailList;
    public CenterLayoutManager thumbnailLayoutManager;
    public AdapterForActivity thumbnailAdapter;

    public PagerAdapter photoAdapter;

    // 数据
    public PhotoInfoBinder selectionState;
    /**
     * Strip index of the selected thumbnail; 1 is the first real photo because 0 is the
     * placeholder.
     */
    public int currentPage = 1;
    public ArrayList<PhotoInfo> photos;

    public ProfilePhotoPresenter(T activity)
    {
        super(activity);
    }

    @Override
    public void initViews(View rootView)
    {
        photoPager = rootView.findViewById(R.id.photo_Pager);
        thumbnailList = rootView.findViewById(R.id.photo_selector);

        selectionState = new PhotoInfoBinder();

        photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Shifts the pager position past the placeholder, so page 0 selects strip index 1.
                selectPage(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    /**
     * 更新相册数据
     */
    @Override
    public void bindData(UserProfile userProfile)
    {
        photos = new ArrayList<>();
        selectionState.clear();

        PhotoInfo thumbnailsHeaderModel = new PhotoInfo();
        selectionState.add(thumbnailsHeaderModel);

        // The avatar, when present, is the first photo, followed by the profile's photo list. With
        // an avatar and two photos, selectionState is [placeholder, avatar, p1, p2] and photos is
        // [avatar, p1, p2].
        if (StringUtils.isEmpty(userProfile.getAvatar()) == false)
        {
            PhotoInfo avatarInfo = new PhotoInfo();
            avatarInfo.setUrl(userProfile.getAvatar());
            selectionState.add(avatarInfo);
            photos.add(avatarInfo);
        }

        if (userProfile.getPhotoList().size() > 0)
        {
            selectionState.addAll(userProfile.getPhotoList());
            photos.addAll(userProfile.getPhotoList());
        }

        // With no photos, neither adapter is set, and any adapters from an earlier bind stay
        // attached.
        if (photos.size() > 0)
        {
            currentPage = 1;
            selectionState.get(currentPage).setSelected(true);

            thumbnailLayoutManager = new CenterLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

            thumbnailAdapter = AdapterBuilder.create(getActivity(), new ItemTypeResolver()
            {
                @Override
                public int getItemType(int i)
                {
                    // Type 1 renders the leading placeholder with its own holder; every other
                    // position is a photo thumbnail of type 0.
                    if (i == 0)
                        return 1;
                    else
                        return 0;
                }
            })
                    .setDataSource(selectionState)
                    .addHolder(0, FPPhotoThumbnailHolder.class)
                    .addHolder(1, FPPhotoThumbnailPlaceHolder.class)
                    .build();
            thumbnailList.setLayoutManager(thumbnailLayoutManager);
            thumbnailList.setAdapter(thumbnailAdapter);

            photoAdapter = new FPProfilePhotoAdapter(photos);
            photoPager.setAdapter(photoAdapter);
        }
    }

    /**
     * 选择某页
     */
    public void selectPage(int index)
    {
        // Clears the old highlight before moving, so only one entry stays selected. In the example
        // above, selecting strip index 3 shows pager page 2 (p2).
        selectionState.get(currentPage).setSelected(false);
        currentPage = index;
        selectionState.get(currentPage).setSelected(true);

        photoPager.setCurrentItem((currentPage - 1), true);

        thumbnailAdapter.notifyDataSetChanged();
        // Scrolls by strip index, which already includes the placeholder offset.
        thumbnailList.smoothScrollToPosition(currentPage);
    }
}
