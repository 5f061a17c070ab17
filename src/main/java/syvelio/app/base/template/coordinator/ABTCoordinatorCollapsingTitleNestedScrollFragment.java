/*
 * Fragment form of the collapsing app bar over nested scroll template. onCreateView inflates the
 * layout without attaching it to the container, looks up the views, hands the containers to the
 * five bind methods, registers the app bar offset listener, applies the title inset and returns
 * the root. It has no before or after hooks, so setup that must surround binding goes into the
 * bind methods themselves. Each onCreateView call reassigns every view field to the newly inflated
 * views.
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
import androidx.core.widget.NestedScrollView;

import syvelio.app.base.R;
import syvelio.app.base.template.universal.ABUniversalFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sdk.device.DisplayUtils;
import com.sdk.device.DeviceUtil2;

public abstract class ABTCoordinatorCollapsingTitleNestedScrollFragment extends ABUniversalFragment
{
    /**
     * Public view fields are null until onCreateView runs, and afterwards refer to the views of
     * the latest inflation.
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

    public Toolbar titleToolbar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // 获得View
        View view = inflater.inflate(R.layout.abt_coordinator_collapsing_header_nested_scroll, container, false);

        // 找到各个组件
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator_main);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_layout);
        collapsingFixedHeader = (FrameLayout) view.findViewById(R.id.collapsing_fixed_header_container);
        collapsingViewContainer = (FrameLayout) view.findViewById(R.id.collapsing_view_container);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.scroll_container);
        scrollContainerParent = (FrameLayout) view.findViewById(R.id.scroll_container_parent);
        titleToolbar = (Toolbar) view.findViewById(R.id.title_placeholder);

        // 给用户绑定页面
        bindCoordinatorLayout(coordinatorLayout);
        // Called before applyTitleInset, so with the inset enabled, any top margin or height set
        // here on the header's layout params is overwritten.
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
                // 0 means fully expanded and minus getTotalScrollRange() means fully collapsed;
                // only offsets strictly between those ends reach onScrollProgress.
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
                    // For a scroll range of 200 and an offset of -150, the collapsed fraction is
                    // 0.75, so onScrollProgress gets 0.25.
                    float progress = Math.abs(offset) * 1.0F / appBarLayout.getTotalScrollRange() * 1.0F;
                    onScrollProgress(1 - progress);
                }
            }
        });

        // 调整相关组件Y轴的位置
        applyTitleInset();

        // The anonymous listener holds a reference to this fragment, so callbacks keep reaching it
        // for as long as the app bar keeps the listener.
        return view;
    }

    public abstract void onExpanded();

    public abstract void onCollapsed();

    /**
     * The value is 1 minus the collapsed fraction: nearer 1 means closer to expanded.
     */
    public abstract void onScrollProgress(float progress);

    public abstract void bindFixedHeader(FrameLayout fixedHeaderContainer);

    public abstract void bindCoordinatorLayout(CoordinatorLayout coordinatorLayout);

    public abstract void bindNestedScrollView(NestedScrollView scrollContainerView);

    public abstract void bindCollapsingContainer(FrameLayout originalViewContainer);

    public abstract void bindScrollContainerParent(FrameLayout scrollContainerParent);

    /**
     * Read on each applyTitleInset call; false keeps the layout's own toolbar and header geometry.
     */
    public abstract boolean isTitleInsetEnabled();

    /**
     * Offsets the title toolbar and the fixed header by the status bar height and gives both one
     * height. It uses getActivity(), which is set while onCreateView runs because the fragment is
     * attached by then. Both views need FrameLayout parents for the LayoutParams casts to succeed.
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
            titleToolbar.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams fixedHeaderParams = (FrameLayout.LayoutParams) collapsingFixedHeader.getLayoutParams();
            fixedHeaderParams.topMargin = statusBarHeight;
            fixedHeaderParams.height = toolbarHeight;
            // Setting the params back makes the header request layout so the changes show.
            collapsingFixedHeader.setLayoutParams(fixedHeaderParams);
        }
    }
}
