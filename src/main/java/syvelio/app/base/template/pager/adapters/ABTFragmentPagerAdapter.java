/*
 * Supplies a ViewPager with fragments described by FragmentInfo entries: getItem takes the entry
 * at the position, lets it write its arguments into a new Bundle and instantiates its class by
 * name with those arguments. The list is held by reference, so getCount follows later changes to
 * the caller's list.
 */
package syvelio.app.base.template.pager.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sdk.fragment.FragmentInfo;

import java.util.ArrayList;

public class ABTFragmentPagerAdapter extends FragmentPagerAdapter
{

    // 上下文
    public Context context;

    // 页面
    public ArrayList<FragmentInfo> pages;

    public ABTFragmentPagerAdapter(Context context, FragmentManager fm, ArrayList<FragmentInfo> pages)
    {
        super(fm);
        this.pages = pages;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return pages.size();
    }

    @Override
    public Fragment getItem(int i)
    {
        FragmentInfo fragmentInfo = pages.get(i);

        String className = fragmentInfo.getClassName();

        Bundle arguments = new Bundle();
        fragmentInfo.putArguments(arguments);

        return Fragment.instantiate(context, className, arguments);
    }
}
