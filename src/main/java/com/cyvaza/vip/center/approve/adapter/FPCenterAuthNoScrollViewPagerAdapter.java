/*
 * Supplies a fixed, caller-built list of fragments to a pager, with the page count and the
 * fragment at each position read straight from that list.
 */
package com.cyvaza.vip.center.approve.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * PageViewAdapter
 */

public class FPCenterAuthNoScrollViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fragment集合
     */
    public ArrayList<Fragment> fragments;

    /**
     * The list is stored by reference, so later changes to it affect what getCount and getItem
     * return.
     */
    public FPCenterAuthNoScrollViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // The index is used as-is, so i must lie between 0 and getCount() - 1.
        return fragments.get(i);
    }

}
