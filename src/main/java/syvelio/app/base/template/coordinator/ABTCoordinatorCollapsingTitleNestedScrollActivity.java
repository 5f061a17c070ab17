/*
 * Builds a screen with a collapsing app bar above a nested scroll area from one fixed layout, and
 * leaves the content of each area to a subclass. onCreate keeps a set order: look up the views,
 * call onBeforeViewsBound, call the five bind methods, register the app bar offset listener, apply
 * the title inset, then call onAfterViewsBound. The listener turns each app bar offset into
 * exactly one call to onExpanded, onCollapsed or onScrollProgress.
 */
package syvelio.app.base.template.coordinator;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import syvelio.app.base.R;
import syvelio.app.base.template.universal.ABUniversalActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sdk.device.DisplayUtils;
import com.sdk.device.DeviceUtil2;

public abstract class ABTCoordinatorCollapsingTitleNestedScrollActivity extends ABUniversalActivity
{
    /**
     * Like every view field here, it is public and null until onCreate looks it up.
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

    public NestedScrollView nestedScrollView;
    public NestedScrollView getNestedScrollView()
    {
        return nestedScrollView;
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

    /**
     * Has no getter; in this class only applyTitleInset uses it.
     */
    public Toolbar titleToolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abt_coordinator_collapsing_header_nested_scroll);

        // 初始化布局
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_main);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_layout);
        collapsingFixedHeader = (FrameLayout) findViewById(R.id.collapsing_fixed_header_container);
        collapsingViewContainer = (FrameLayout) findViewById(R.id.collapsing_view_container);
        nestedScrollView = (NestedScrollView) findViewById(R.id.scroll_container);
        scrollContainerParent = (FrameLayout) findViewById(R.id.scroll_container_parent);
        titleToolbar = (Toolbar) findViewById(R.id.title_placeholder);

        // 在Binding View之前做的事情
        onBeforeViewsBound();

        // 给用户绑定页面
        bindCoordinatorLayout(coordinatorLayout);
        // Runs before applyTitleInset, so when the inset is enabled, any top margin or height this
        // hook sets on the header's layout params is overwritten.
        bindFixedHeader(collapsingFixedHeader);
        bindCollapsingContainer(collapsingViewContainer);
        bindNestedScrollView(nestedScrollView);
        bindScrollContainerParent(scrollContainerParent);

        // 监听Scroll的改变
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset)
            {
                // The app bar reports 0 when fully expanded and minus getTotalScrollRange() when
                // fully collapsed. Those two ends get their own callbacks, and only offsets in
                // between reach onScrollProgress.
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
                    // Collapsed fraction. With a scroll range of 300 and an offset of -75 it is 75
                    // / 300 = 0.25, and onScrollProgress then receives 0.75.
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

    public abstract void onExpanded();

    public abstract void onCollapsed();

    /**
     * Gets 1 minus the collapsed fraction, so the value falls from near 1 as the bar starts
     * collapsing to near 0 just before it is fully collapsed.
     */
    public abstract void onScrollProgress(float progress);

    /**
     * Runs once every view field is assigned but before any bind method; empty by default.
     */
    public void onBeforeViewsBound()
    {

    }

    public void onAfterViewsBound()
    {

    }

    public abstract void bindFixedHeader(FrameLayout fixedHeaderContainer);

    public abstract void bindCoordinatorLayout(CoordinatorLayout coordinatorLayout);

    public abstract void bindNestedScrollView(NestedScrollView scrollContainerView);

    public abstract void bindCollapsingContainer(FrameLayout originalViewContainer);

    public abstract void bindScrollContainerParent(FrameLayout scrollContainerParent);

    /**
     * Checked on each applyTitleInset call; false leaves the toolbar and header sizes from the
     * layout unchanged.
     */
    public abstract boolean isTitleInsetEnabled();

    /**
     * Pushes the title toolbar and the fixed header down by the status bar height and gives both
     * the same height, so they sit together just below the status bar. Both layout params are cast
     * to FrameLayout.LayoutParams, so each view needs a FrameLayout parent or the cast throws
     * ClassCastException.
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
            // Reassigning the params makes the view request layout, so the new margin and height
            // take effect.
            titleToolbar.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams fixedHeaderParams = (FrameLayout.LayoutParams) collapsingFixedHeader.getLayoutParams();
            fixedHeaderParams.topMargin = statusBarHeight;
            fixedHeaderParams.height = toolbarHeight;
            collapsingFixedHeader.setLayoutParams(fixedHeaderParams);
        }
    }
}
