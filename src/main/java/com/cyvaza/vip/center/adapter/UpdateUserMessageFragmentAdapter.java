/*
 * Serves a fixed list of fragments, one per page, to a ViewPager through FragmentPagerAdapter.
 */
package com.cyvaza.vip.center.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class UpdateUserMessageFragmentAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;


    public UpdateUserMessageFragmentAdapter(@NonNull FragmentManager fm, List<Fragment> mList) {
        super(fm);
        fragments = mList;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance; FragmentPagerAdapter calls this only when it holds no
        // fragment for the position yet.
        return fragments.get(position);
    }
}
