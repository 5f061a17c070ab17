/*
 * ViewPager adapter that shows each string in pages as an image URL in a zoomable PhotoView loaded
 * through ImageLoader. Tapping any page finishes the hosting activity. A null list yields zero
 * pages. getItemPosition returns POSITION_NONE, so after notifyDataSetChanged the pager drops and
 * rebuilds every page instead of reusing them.
 */
package com.cyvaza.vip.framework.perview;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.sdk.glide.ImageLoader;

import java.util.ArrayList;

public class FPPerViewAdapter extends PagerAdapter {
    public ABUniversalActivity activity;
    public ArrayList<String> pages;

    public FPPerViewAdapter(ArrayList<String> pages, ABUniversalActivity activity) {
        this.pages = pages;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key is its own view, because instantiateItem returns the PhotoView it adds.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String item = pages.get(position);
        PhotoView photoView = new PhotoView(activity);
        ImageLoader.with(activity)
                .load(item)
                .into(photoView);
        container.addView(photoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        return photoView;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
