/*
 * Fragment form of the collapsing header pager template. onCreateView inflates the layout, looks
 * up the views, binds the coordinator, fixed header and collapsing container, registers the offset
 * listener and applies the title inset. It does not build the pager: a subclass must call
 * setupPager with its page items once the view exists. Pages are managed by the child fragment
 * manager, so they live inside this fragment. The fragment listens for its own page changes,
 * keeping currentPageIndex in step and forwarding selections to onPageIndexSelected.
 */
package syvelio.app.base.template.coordinator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.R;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.base.template.pager.adapters.ABTFragmentStatusPagerAdapter;
import syvelio.app.base.template.universal.ABUniversalFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sdk.device.DisplayUtils;
import com.sdk.fragment.FragmentInfo;
import com.sdk.device.DeviceUtil2;

import java.util.ArrayList;

public abstract class ABTCoordinatorCollapsingTitlePagerFragment extends ABUniversalFragment implements ViewPager.OnPageChangeListener
{
    public CoordinatorLayout coordinatorLayout;
    public CoordinatorLayout getCoordinatorLayout()
    {
        return coordinatorLayout;
    }

    public AppBarLayout appBarLayout;
    public AppBarLayout getAppBarLayout()
    {
        return appBarLayout;
    }

    public CollapsingToolbarLayout collapsingToolbarLayout;
    public CollapsingToolbarLayout getCollapsingToolbarLayout()
    {
        return collapsingToolbarLayout;
    }

    public FrameLayout collapsingViewContainer;
    public FrameLayout getCollapsingViewContainer()
    {
        return collapsingViewContainer;
    }

    public FrameLayout collapsingFixedHeader;
    public FrameLayout getCollapsingFixedHeader()
    {
        return collapsingFixedHeader;
    }

    public ViewPager viewPager;
    public ViewPager getViewPager()
    {
        return viewPager;
    }

    /**
     * Starts at 0 and is updated only by onPageSelected in this class; it is not reset when a new
     * view is created.
     */
    public int currentPageIndex = 0;
    public int getCurrentPageIndex()
    {
        return currentPageIndex;
    }

    public FrameLayout indicatorContainer;
    public FrameLayout getIndicatorContainer()
    {
        return indicatorContainer;
    }

    public PagerAdapter pagerAdapter;
    public PagerAdapter getPagerAdapter()
    {
        return pagerAdapter;
    }

    /**
     * Null until a subclass calls setupPager; the adapter and bindIndicator both receive this
     * list.
     */
    public ArrayList<FragmentInfo> pageItems;
    public ArrayList<FragmentInfo> getPageItems()
    {
        return pageItems;
    }

    /**
     * Only applyTitleInset uses it, and it has no getter.
     */
    public Toolbar titleToolbar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // 获得View
        View view = inflater.inflate(R.layout.abt_coordinator_collapsing_header_pager, container, false);

        // 初始化布局
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator_main);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_layout);
        collapsingFixedHeader = (FrameLayout) view.findViewById(R.id.collapsing_fixed_header_container);
        collapsingViewContainer = (FrameLayout) view.findViewById(R.id.collapsing_view_container);
        indicatorContainer = (FrameLayout) view.findViewById(R.id.indicator_container);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        titleToolbar = (Toolbar) view.findViewById(R.id.title_placeholder);

        // 给用户绑定页面
        bindCoordinatorLayout(coordinatorLayout);
        // Runs before applyTitleInset, which overwrites the header's top margin and height when
        // the inset is enabled.
        bindFixedHeader(collapsingFixedHeader);
        bindCollapsingContainer(collapsingViewContainer);

        // 监听Scroll的改变
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset)
            {
                // 0 is fully expanded and minus getTotalScrollRange() is fully collapsed; other
                // offsets go to onScrollProgress.
                if (offset == 0)
                {
                    onExpanded();
                }
                else if (offset == -appBarLayout.getTotalScrollRange())
                {
                    onCollapsed();
                }
                else
                {
                    // With a range of 120 and an offset of -30, the collapsed fraction is 0.25 and
                    // onScrollProgress gets 0.75.
                    float progress = Math.abs(offset) * 1.0F / appBarLayout.getTotalScrollRange() * 1.0F;
                    onScrollProgress(1 - progress);
                }
            }
        });

        // 调整相关组件Y轴的位置
        applyTitleInset();

        // The pager has no adapter yet at this point; it gets one only when setupPager is called.
        return view;
    }

    /**
     * Needs viewPager, so call it only after onCreateView has returned. Each call replaces the items
     * and adds this fragment as a listener again, so call it once per created view.
     */
    public void setupPager(ArrayList<FragmentInfo> items)
    {
        // A fresh list, so passing getPageItems() back in keeps its items.
        this.pageItems = new ArrayList<>();

        // Null items leave the pager empty. Items replace any items already present.
        if (items != null)
        {
            this.pageItems.addAll(items);
        }

        // Created after pageItems is rebuilt, since createPagerAdapter reads that field; each call
        // makes a new adapter.
        pagerAdapter = createPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Added before setCurrentItem so that a non-zero initial index can trigger onPageSelected
        // and update currentPageIndex.
        viewPager.addOnPageChangeListener(this);
        int initialIndex = getInitialPageIndex();
        viewPager.setCurrentItem(initialIndex);
        // The indicator is bound last, after the adapter and current item are in place, with the
        // list the adapter received.
        bindIndicator(indicatorContainer, viewPager, this.pageItems);
    }

    /**
     * Uses getChildFragmentManager(), so the pages are child fragments of this fragment, and
     * getContext() for the adapter's context.
     */
    public PagerAdapter createPagerAdapter()
    {
        if (usesFragmentPagerAdapter())
        {
            return new ABTFragmentPagerAdapter(getContext(), getChildFragmentManager(), pageItems);
        }
        else
        {
            return new ABTFragmentStatusPagerAdapter(getContext(), getChildFragmentManager(), pageItems);
        }
    }

    /**
     * Default true picks ABTFragmentPagerAdapter; override it to return false for
     * ABTFragmentStatusPagerAdapter.
     */
    public boolean usesFragmentPagerAdapter()
    {
        return true;
    }

    public abstract boolean isTitleInsetEnabled();

    public void applyTitleInset()
    {
        if (isTitleInsetEnabled())
        {
            // getActivity() is available here because applyTitleInset runs from onCreateView, when
            // the fragment is attached. The status bar height becomes the top margin of both
            // views.
            int statusBarHeight = DeviceUtil2.getStatusBarHeight((Context) getActivity());
            int toolbarHeight = DisplayUtils.dpToPx(getActivity(), 40.0F);
            // The cast needs a FrameLayout parent for the toolbar; the same holds for the fixed
            // header below.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleToolbar.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            layoutParams.height = toolbarHeight;
            titleToolbar.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams fixedHeaderParams = (FrameLayout.LayoutParams) collapsingFixedHeader.getLayoutParams();
            fixedHeaderParams.topMargin = statusBarHeight;
            fixedHeaderParams.height = toolbarHeight;
            collapsingFixedHeader.setLayoutParams(fixedHeaderParams);
        }
    }

    public abstract void bindIndicator(FrameLayout container, ViewPager viewPager, ArrayList<FragmentInfo> pageItems);

    public abstract void bindCoordinatorLayout(CoordinatorLayout coordinatorLayout);

    public abstract void bindFixedHeader(FrameLayout fixedHeaderContainer);

    public abstract void bindCollapsingContainer(FrameLayout originalViewContainer);

    /**
     * Read inside setupPager and passed to setCurrentItem after the adapter is set.
     */
    public abstract int getInitialPageIndex();

    public abstract void onPageIndexSelected(int index);

    public abstract void onExpanded();

    public abstract void onCollapsed();

    public abstract void onScrollProgress(float progress);

    /**
     * Left empty; only selections are forwarded.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1)
    {

    }

    @Override
    public void onPageSelected(int i)
    {
        // Stored first, so getCurrentPageIndex() already returns the new index inside
        // onPageIndexSelected.
        currentPageIndex = i;
        onPageIndexSelected(i);
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {

    }
}
