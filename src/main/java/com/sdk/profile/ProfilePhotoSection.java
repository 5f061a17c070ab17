/*
 * Shows a profile's photos in a swipeable ViewPager, with a horizontal strip of thumbnails that
 * follows it. initViews must run first: it finds both views, creates the PhotoInfoBinder that
 * backs the strip, and sends page swipes to selectPhoto. bindData places the avatar, when there is
 * one, ahead of the profile's photo list in both the binder and the pager's list. It then flags
 * the first entry as selected and builds both adapters. selectPhoto moves the single selected flag
 * and brings both views to the same index.
 */
package com.sdk.profile;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import syvelio.framework.adapter.template.AdapterForActivity;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.layoutmanger.CenterLayoutManager;
import com.cyvaza.vip.framework.profile.presenter.adapters.FPProfilePhotoAdapter;
import com.cyvaza.vip.framework.profile.presenter.holder.FPSelfThumbnailHolder;
import com.sdk.binding.PhotoInfoBinder;
import com.sdk.imagepicker.StringUtils;
import com.sdk.profile2.PhotoInfo;
import com.sdk.profile2.UserProfile;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.itemtype.ItemTypeResolver;

import java.util.ArrayList;

/**
 * 显示资料图片，自带动画轮播器
 */
public class ProfilePhotoSection<T extends AppCompatActivity> extends ProfileSection<T> {


    // 图片轮播器
    public ViewPager photoPager;

    // 图片点点选择器
    public RecyclerView thumbnailList;

    // 图片点点选择器适配器
    public AdapterForActivity thumbnailAdapter;

    // 图片点点选择器的滚动布局管理器
    public CenterLayoutManager thumbnailLayoutManager;


    // 图片轮播器的适配器
    public PagerAdapter photoAdapter;

    // 当前选中的照片
    public int selectedIndex = 0;

    // 数据仓库
    public PhotoInfoBinder thumbnailStore;

    // 图片集合
    public ArrayList<PhotoInfo> photos;

    public ProfilePhotoSection(T context) {
        super(context);
    }

    @Override
    public void initViews(View rootView) {
        photoPager = (ViewPager) rootView.findViewById(R.id.photo_Pager);
        thumbnailList = (RecyclerView) rootView.findViewById(R.id.photo_selector);

        // The binder is created once here and reused: each bindData clears and refills it, and the
        // thumbnail adapter reads its items from it.
        thumbnailStore = new PhotoInfoBinder();

        // 图片滑动事件
        photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPhoto(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void bindData(UserProfile user) {

        photos = new ArrayList<>();

        // Clearing first stops thumbnails from an earlier bind from staying in front of the new
        // ones.
        thumbnailStore.clear();

        // 将头像转为图片加入集合
        if (!StringUtils.isEmpty(user.getAvatar())) {
            PhotoInfo pic=new PhotoInfo();
            pic.setUrl(user.getAvatar());
            thumbnailStore.add(pic);
            // Both lists get the same PhotoInfo objects in the same order, so pager page i and
            // thumbnail i show the same photo. For example, an avatar plus three photos gives four
            // entries, with the avatar at index 0.
            photos.add(pic);
        }

        // 将别的头像加入集合
        if (user.getPhotoList().size() > 0) {
            thumbnailStore.addAll(user.getPhotoList());
            photos.addAll(user.getPhotoList());
        }

        // With no photos the method returns before any adapter is built, so both views keep
        // whatever adapters an earlier bind gave them.
        if (photos.size() > 0) {
            selectedIndex = 0;
            thumbnailStore.get(selectedIndex).setSelected(true);
        }else {
            // 如果照片集合里没有照片，则不设置适配器
            return;
        }

        // 头像选择器水平滚动
        thumbnailLayoutManager = new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        // 照片点点选择器适配器
        thumbnailAdapter = AdapterBuilder.create(getActivity(), new ItemTypeResolver() {
            @Override
            public int getItemType(int i) {
                // Every position maps to type 0, the only holder type registered below.
                return 0;
            }
        }).setBinder(thumbnailStore).addHolder(0, FPSelfThumbnailHolder.class).build();


        thumbnailList.setLayoutManager(thumbnailLayoutManager);

        thumbnailList.setAdapter(thumbnailAdapter);
        photoAdapter = new FPProfilePhotoAdapter(photos);

        photoPager.setAdapter(photoAdapter);
    }

    /**
     * 选择照片
     * @param position 选择的照片下标
     */
    public void selectPhoto(int position) {
        // 当前选择的照片
        thumbnailStore.get(selectedIndex).setSelected(false);
        // The old flag has to be cleared before selectedIndex is overwritten, or the old index is
        // lost. For example, moving from 0 to 2 clears item 0 and then sets item 2.
        selectedIndex = position;
        thumbnailStore.get(selectedIndex).setSelected(true);
        // 滑动到当前选择的项
        photoPager.setCurrentItem(selectedIndex, true);
        // The flags changed inside the binder without the adapter being told, so the whole strip
        // is redrawn to move the highlight.
        thumbnailAdapter.notifyDataSetChanged();
        thumbnailList.smoothScrollToPosition(selectedIndex);
    }

}
