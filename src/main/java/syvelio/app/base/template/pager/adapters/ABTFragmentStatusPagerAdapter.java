/*
 * Creates fragments from FragmentInfo entries the same way as ABTFragmentPagerAdapter, but on
 * FragmentStatePagerAdapter, so fragments of off-screen pages may be destroyed with their state
 * saved. A page that comes back gets a fresh instance from getItem built from its entry.
 */
package syvelio.app.base.template.pager.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sdk.fragment.FragmentInfo;

import java.util.ArrayList;

public class ABTFragmentStatusPagerAdapter extends FragmentStatePagerAdapter
{

    // 上下文
    public Context context;

    // 页面数据
    public ArrayList<FragmentInfo> pages;

    public ABTFragmentStatusPagerAdapter(Context context, FragmentManager fm, ArrayList<FragmentInfo> pages)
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

    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
        // Only delegates to the superclass, which restores the saved fragment states using the
        // given class loader.
        super.restoreState(state, loader);
    }

}
