/*
 * Combines the collapsing app bar with a ViewPager of fragment pages and an indicator container.
 * onCreate looks up the views, runs onBeforeViewsBound, binds the coordinator, fixed header and
 * collapsing container, registers the app bar offset listener and applies the title inset. Only
 * then does it build the pager from createPageItems, before onAfterViewsBound. The activity is
 * also the pager's page change listener: each selected page updates currentPageIndex and is
 * forwarded to onPageIndexSelected. pageItems is the list handed both to the adapter and to
 * bindIndicator.
 */
package syvelio.app.base.template.coordinator;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.R;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.base.template.pager.adapters.ABTFragmentStatusPagerAdapter;
import syvelio.app.base.template.universal.ABUniversalActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sdk.device.DisplayUtils;
import com.sdk.fragment.FragmentInfo;
import com.sdk.device.DeviceUtil2;

import java.util.ArrayList;

public abstract class ABTCoordinatorCollapsingTitlePagerActivity extends ABUniversalActivity implements ViewPager.OnPageChangeListener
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
     * Starts at 0 to match the pager's first item; this class writes it only in onPageSelected.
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
     * Stays null until setupPager runs, unless a subclass fills it first, for example in
     * onBeforeViewsBound.
     */
    public ArrayList<FragmentInfo> pageItems;
    public ArrayList<FragmentInfo> getPageItems()
    {
        return pageItems;
    }

    public Toolbar titleToolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abt_coordinator_collapsing_header_pager);

        // 初始化布局
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_main);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_layout);
        collapsingFixedHeader = (FrameLayout) findViewById(R.id.collapsing_fixed_header_container);
        collapsingViewContainer = (FrameLayout) findViewById(R.id.collapsing_view_container);
        indicatorContainer = (FrameLayout) findViewById(R.id.indicator_container);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        titleToolbar = (Toolbar) findViewById(R.id.title_placeholder);

        // 在Binding View之前做的事情
        onBeforeViewsBound();

        // 给用户绑定页面
        bindCoordinatorLayout(coordinatorLayout);
        bindFixedHeader(collapsingFixedHeader);
        bindCollapsingContainer(collapsingViewContainer);

        // 监听Scroll的改变
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset)
            {
                // Fully expanded reports 0 and fully collapsed reports minus
                // getTotalScrollRange(); only offsets between the two reach onScrollProgress.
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
                    // A range of 400 and an offset of -100 give a collapsed fraction of 0.25, so
                    // onScrollProgress receives 0.75.
                    float progress = Math.abs(offset) * 1.0F / appBarLayout.getTotalScrollRange() * 1.0F;
                    onScrollProgress(1 - progress);
                }
            }
        });

        // 调整相关组件Y轴的位置
        applyTitleInset();

        // 初始化Pager
        setupPager(createPageItems());

        // 在Binding View之后做的事情
        onAfterViewsBound();
    }

    /**
     * Runs once from onCreate, after the title inset. Entries already in pageItems are kept and
     * the new items are appended after them. Null items add nothing, which leaves the pager empty
     * unless a subclass put entries there earlier.
     */
    private void setupPager(ArrayList<FragmentInfo> items)
    {
        if (this.pageItems == null)
        {
            this.pageItems = new ArrayList<>();
        }

        if (items != null)
        {
            this.pageItems.addAll(items);
        }

        // Built only after pageItems is filled, because createPagerAdapter hands that field to the
        // adapter.
        pagerAdapter = createPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Registered before setCurrentItem so that a non-zero initial index can reach
        // onPageSelected and update currentPageIndex.
        viewPager.addOnPageChangeListener(this);
        int initialIndex = getInitialPageIndex();
        viewPager.setCurrentItem(initialIndex);
        // Called last, once the adapter and current item are set, with the same list the adapter
        // received.
        bindIndicator(indicatorContainer, viewPager, this.pageItems);
    }

    /**
     * Both adapters get this activity, its support fragment manager and pageItems;
     * usesFragmentPagerAdapter picks between them.
     */
    public PagerAdapter createPagerAdapter()
    {
        if (usesFragmentPagerAdapter())
        {
            return new ABTFragmentPagerAdapter(this, getSupportFragmentManager(), pageItems);
        }
        else
        {
            return new ABTFragmentStatusPagerAdapter(this, getSupportFragmentManager(), pageItems);
        }
    }

    /**
     * Default true selects ABTFragmentPagerAdapter; a subclass returns false to get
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
            int statusBarHeight = DeviceUtil2.getStatusBarHeight((Context) getActivity());
            int toolbarHeight = DisplayUtils.dpToPx(getActivity(), 40.0F);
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

    public void onBeforeViewsBound()
    {

    }

    public void onAfterViewsBound()
    {

    }

    /**
     * Called once during onCreate; returning null adds no pages.
     */
    public abstract ArrayList<FragmentInfo> createPageItems();

    public abstract void bindIndicator(FrameLayout container, ViewPager viewPager, ArrayList<FragmentInfo> pageItems);

    public abstract void bindCoordinatorLayout(CoordinatorLayout coordinatorLayout);

    public abstract void bindFixedHeader(FrameLayout fixedHeaderContainer);

    public abstract void bindCollapsingContainer(FrameLayout originalViewContainer);

    /**
     * Used as the pager's first current item, set after the adapter is attached.
     */
    public abstract int getInitialPageIndex();

    public abstract void onPageIndexSelected(int index);

    public abstract void onCollapsed();

    public abstract void onExpanded();

    public abstract void onScrollProgress(float progress);

    /**
     * Left empty; only page selection is forwarded to the subclass.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1)
    {

    }

    @Override
    public void onPageSelected(int i)
    {
        // Stored before the hook runs, so onPageIndexSelected sees getCurrentPageIndex() already
        // equal to the new index.
        currentPageIndex = i;
        onPageIndexSelected(i);
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {

    }
}
