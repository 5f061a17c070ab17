/*
 * Feeds a ViewPager one center-cropped ImageView per URL, loaded through ImageLoader. Each page
 * view is created in instantiateItem and returned as its own key object. That is why
 * isViewFromObject compares by identity and destroyItem can remove the object directly as a view.
 */
package com.cyvaza.vip.center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sdk.log.Logger;
import com.sdk.glide.ImageLoader;

import java.util.List;

/**
 * 线下店铺图片轮播条Adpater
 */

public class FPCenterOfflineShopDetailAdapter extends PagerAdapter {


    public List<String> urls;

    public Context context;


    public FPCenterOfflineShopDetailAdapter(List<String> strings, Context context) {

        this.urls = strings;
        this.context = context;


    }

    @Override
    public int getCount() {
        return urls.size();
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewPager.LayoutParams());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Logger.log("fp_log", urls.get(position));
        ImageLoader.with(context).load(urls.get(position)).into(imageView);


        // The view is attached on every instantiate and detached in destroyItem, so only the pages
        // the pager keeps alive stay in the container.
        container.addView(imageView);

        return imageView;
    }


}
