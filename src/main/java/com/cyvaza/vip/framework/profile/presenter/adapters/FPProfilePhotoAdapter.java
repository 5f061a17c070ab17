/*
 * Pages through a list of photos for a ViewPager, one full-size cropped ImageView per entry. The
 * pager asks for a page by position: instantiateItem builds the view, adds it and returns it as
 * the page key, isViewFromObject matches that key by identity, and destroyItem removes the same
 * view again.
 */
package com.cyvaza.vip.framework.profile.presenter.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sdk.glide.ImageLoader;
import com.sdk.profile2.PhotoInfo;

import java.util.ArrayList;

public class FPProfilePhotoAdapter extends PagerAdapter {
    /**
     * Held by reference, not copied; getCount reads its size on every call, so after the list
     * changes the pager needs notifyDataSetChanged.
     */
    public ArrayList<PhotoInfo> photos;

    public FPProfilePhotoAdapter(ArrayList<PhotoInfo> photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = new ImageView(container.getContext());
        page.setLayoutParams(new ViewPager.LayoutParams());
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.with(container).load(photos.get(position).getUrl()).into(page);
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
