/*
 * Builds a screen with a collapsing app bar above a RecyclerView from one fixed layout, leaving
 * the content of each area to a subclass. onCreate follows a set order: look up the views,
 * onBeforeViewsBound, the five bind methods, registration of the app bar offset listener, the
 * title inset, then onAfterViewsBound. Each offset the app bar reports produces one call to
 * onExpanded, onCollapsed or onScrollProgress.
 */
package syvelio.app.base.template.coordinator;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.R;
import syvelio.app.base.template.universal.ABUniversalActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sdk.device.DisplayUtils;
import com.sdk.device.DeviceUtil2;

public abstract class ABTCoordinatorCollapsingTitleRecyclerViewActivity extends ABUniversalActivity
{
    /**
     * Public and null until onCreate assigns it, as with the other view fields.
     */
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

    /**
     * This class sets no adapter or layout manager on it, and leaves both to bindRecyclerView.
     */
    public RecyclerView recyclerView;
    public RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    public FrameLayout scrollContainerParent;
    public FrameLayout getScrollContainerParent()
    {
        return scrollContainerParent;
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

    public Toolbar titleToolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abt_coordinator_collapsing_header_recycler_view);

        // 初始化布局
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_main);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_layout);
        collapsingFixedHeader = (FrameLayout) findViewById(R.id.collapsing_fixed_header_container);
        collapsingViewContainer = (FrameLayout) findViewById(R.id.collapsing_view_container);
        recyclerView = (RecyclerView) findViewById(R.id.abt_coordinator_recycler_view);
        scrollContainerParent = (FrameLayout) findViewById(R.id.scroll_container_parent);
        titleToolbar = (Toolbar) findViewById(R.id.title_placeholder);

        // 在Binding View之前做的事情
        onBeforeViewsBound();

        // 给用户绑定页面
        bindCoordinatorLayout(coordinatorLayout);
        // Runs before applyTitleInset, which replaces the header's top margin and height when the
        // inset is enabled.
        bindFixedHeader(collapsingFixedHeader);
        bindCollapsingContainer(collapsingViewContainer);
        bindRecyclerView(recyclerView);
        bindScrollContainerParent(scrollContainerParent);

        // 监听Scroll的改变
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset)
            {
                // 0 is fully expanded and minus getTotalScrollRange() is fully collapsed; offsets
                // between them become a progress value.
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
                    // A range of 500 and an offset of -250 give a collapsed fraction of 0.5, so
                    // onScrollProgress gets 0.5; at an offset of -400 it would get 0.2.
                    float progress = Math.abs(offset) * 1.0F / appBarLayout.getTotalScrollRange() * 1.0F;
                    onScrollProgress(1 - progress);
                }
            }
        });

        // 调整相关组件Y轴的位置
        applyTitleInset();

        // 在Binding View之后做的事情
        onAfterViewsBound();
    }

    /**
     * Every view field is assigned by now, but no bind method has run yet; empty by default.
     */
    public void onBeforeViewsBound()
    {

    }

    /**
     * Final step of onCreate; empty by default.
     */
    public void onAfterViewsBound()
    {

    }

    public abstract void onExpanded();

    public abstract void onCollapsed();

    /**
     * Receives 1 minus the collapsed fraction, never for the exact ends, which go to onExpanded
     * and onCollapsed.
     */
    public abstract void onScrollProgress(float progress);

    public abstract void bindFixedHeader(FrameLayout fixedHeaderContainer);

    public abstract void bindCoordinatorLayout(CoordinatorLayout coordinatorLayout);

    public abstract void bindRecyclerView(RecyclerView recyclerView);

    public abstract void bindCollapsingContainer(FrameLayout originalViewContainer);

    public abstract void bindScrollContainerParent(FrameLayout scrollContainerParent);

    /**
     * Checked each time applyTitleInset runs; false leaves the layout's toolbar and header
     * geometry alone.
     */
    public abstract boolean isTitleInsetEnabled();

    /**
     * Places the title toolbar and the fixed header directly below the status bar, with one shared
     * height taken from DisplayUtils.dpToPx for 40. Both casts to FrameLayout.LayoutParams require
     * FrameLayout parents, or they throw ClassCastException.
     */
    public void applyTitleInset()
    {
        if (isTitleInsetEnabled())
        {
            int statusBarHeight = DeviceUtil2.getStatusBarHeight((Context) getActivity());
            int toolbarHeight = DisplayUtils.dpToPx(getActivity(), 40.0F);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleToolbar.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            layoutParams.height = toolbarHeight;
            // Setting the edited params back makes the toolbar request layout.
            titleToolbar.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams fixedHeaderParams = (FrameLayout.LayoutParams) collapsingFixedHeader.getLayoutParams();
            fixedHeaderParams.topMargin = statusBarHeight;
            fixedHeaderParams.height = toolbarHeight;
            collapsingFixedHeader.setLayoutParams(fixedHeaderParams);
        }
    }
}
