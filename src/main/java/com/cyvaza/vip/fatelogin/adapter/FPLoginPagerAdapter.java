/*
 * Supplies a view pager with a caller-built list of login fragments, where each fragment's list
 * position is its page index. getItem returns the stored instance instead of creating a new one,
 * and getCount follows the list size.
 */
package com.cyvaza.vip.fatelogin.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvaza.vip.fatelogin.fragments.FPLoginBaseFragment;

import java.util.ArrayList;

/**
 * PackageName : com.cyvaza.vip.fatelogin.adapter
 */
public class FPLoginPagerAdapter extends FragmentPagerAdapter {

    // 供 Pager 切换的页面列表
    public ArrayList<FPLoginBaseFragment> pages;

    public FPLoginPagerAdapter(@NonNull FragmentManager fm, ArrayList<FPLoginBaseFragment> pages) {
        super(fm);

        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }
}
