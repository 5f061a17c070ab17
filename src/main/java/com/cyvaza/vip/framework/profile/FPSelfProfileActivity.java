/*
 * Builds a profile screen that loads without any user id, on top of a collapsing-title scroll base
 * activity. It inflates a fixed title bar, a collapsing header and a stacked scroll body, and
 * hands each section to a SelfPhotoPresenter that fills it. The presenter is created in
 * onBeforeViewsBound and dereferenced by the bind methods and onAfterViewsBound, so it must exist
 * before any of them run. Scroll progress and collapse events switch the title bar and status bar
 * between dark and light styling. The edit button opens another page for a result, and that result
 * is forwarded to the presenter.
 */
package com.cyvaza.vip.framework.profile;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityCoordinatorCollapsingTitleNestedScroll;
import com.sdk.device.DrawableUtils;
import com.sdk.profile3.SelfPhotoPresenter;
import com.sdk.router.PageRouter;

public class FPSelfProfileActivity extends FPBaseActivityCoordinatorCollapsingTitleNestedScroll implements View.OnClickListener {

    public ImageView titleBack;
    public TextView editProfileView;
    public TextView titleView;
    public SelfPhotoPresenter presenter;
    /**
     * Black-tinted back icon, built on the first low-progress scroll callback and then reused, so
     * the tint is not recreated on every scroll event.
     */
    public Drawable backDrawable;

    @Override
    public void onCollapsed() {
        // Once collapsed, the white content scrim set in bindCollapsingContainer sits behind the
        // status bar, so dark status-bar text keeps it readable; onExpanded switches back to light
        // text.
        setStatusBarDarkFont();
    }

    @Override
    public void onExpanded() {
        setStatusBarLightFont();
    }

    @Override
    public void onAfterViewsBound() {
        super.onAfterViewsBound();
        // Loading starts only after the bind methods have passed every section view to the
        // presenter, so the loaded data has views to fill.
        presenter.reloadAll("");
    }

    @Override
    public void onBeforeViewsBound() {
        super.onBeforeViewsBound();
        presenter = new SelfPhotoPresenter(this);
    }


    public SelfPhotoPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void bindFixedHeader(FrameLayout headerContainer) {
        // Inflating with attachToRoot false lets the parent resolve layout params, and the
        // explicit addView then adds the header exactly once.
        View header = LayoutInflater.from(this).inflate(R.layout.fp_self_profile_title_layout, headerContainer, false);
        headerContainer.addView(header);
        titleBack = (ImageView) header.findViewById(R.id.title_back);
        editProfileView = (TextView) header.findViewById(R.id.edit_profile);
        titleView = (TextView) header.findViewById(R.id.title);
        // The title starts black and hidden; onScrollProgress makes it visible near the top of the
        // scroll range.
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(View.INVISIBLE);
        titleBack.setOnClickListener(this);
        editProfileView.setOnClickListener(this);
    }

    @Override
    public void bindScrollContainerParent(FrameLayout scrollContainerParent) {

    }

    @Override
    public void bindCollapsingContainer(FrameLayout collapsingContainer) {
        getCollapsingToolbarLayout().setContentScrimColor(Color.WHITE);

        View collapsingWrapView = LayoutInflater.from(this).inflate(R.layout.fp_self_profile_header_layout, collapsingContainer, false);

        // The presenter gets the header before it is attached, so its views are populated by the
        // time they are first laid out.
        presenter.handleSectionView(collapsingWrapView);
        collapsingContainer.addView(collapsingWrapView);

    }

    @Override
    public void bindCoordinatorLayout(CoordinatorLayout coordinatorLayout) {
    }

    public void setCurrentTab(int index) {
        presenter.dispatchSectionAction(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is forwarded, and requestCode and data are dropped, so results from
        // every page this activity starts reach the presenter the same way.
        presenter.dispatchAction(resultCode);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.edit_profile) {
            showToast("编辑资料", 0);
            // Request code 100 brings the edit page's result back through onActivityResult.
            PageRouter.create("FP006_0040").startForResult(this,100);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isTitleInsetEnabled returns true here, so the title inset is applied on every creation.
        if (isTitleInsetEnabled()) {
            applyTitleInset();
        }
        setStatusBarLightFont();
    }

    @Override
    public boolean isTitleInsetEnabled() {
        return true;
    }

    /**
     * 绑定可自定义样式的 {@code NestedScrollView}
     *
     * @param scrollView 要自定义样式的实例
     */
    @Override
    public void bindNestedScrollView(NestedScrollView scrollView) {
        // Sections are stacked as top, body, tags, bottom; only the first three are passed to the
        // presenter, so the bottom section shows its layout as inflated.
        LinearLayout contentLL = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fp_user_profile_body_layout, scrollView, false);
        View imageView = LayoutInflater.from(this).inflate(R.layout.fp_user_profile_body_top, contentLL, false);
        View headerView = LayoutInflater.from(this).inflate(R.layout.fp_user_profile_body, contentLL, false);
        View gridView = LayoutInflater.from(this).inflate(R.layout.fp_user_profile_body_tags_layout, contentLL, false);
        View bottomView = LayoutInflater.from(this).inflate(R.layout.fp_user_profile_body_bottom, contentLL, false);
        contentLL.addView(imageView);
        contentLL.addView(headerView);
        contentLL.addView(gridView);
        contentLL.addView(bottomView);
        scrollView.addView(contentLL);
        scrollView.setBackgroundColor(Color.WHITE);

        presenter.handleListView(imageView);
        presenter.handleHeaderView(headerView);
        presenter.handleGridView(gridView);
    }

    @Override
    public void onScrollProgress(float progress) {
        // Low progress: black icons and visible title; otherwise white icons and hidden title
        if (progress <= 0.2f) {
            // For progress 0.1 this branch runs, giving a black back icon, black edit text and a
            // visible title. For 0.5 the else branch restores the untinted icon, white text and a
            // hidden title. The boundary value 0.2 counts as low.
            if (backDrawable == null) {
                backDrawable = DrawableUtils.getTintedDrawable(this, R.drawable.fp_common_title_back, Color.BLACK);
            }

            titleBack.setImageDrawable(backDrawable);
            editProfileView.setTextColor(Color.BLACK);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleBack.setImageResource(R.drawable.fp_common_title_back);
            editProfileView.setTextColor(Color.WHITE);
            titleView.setVisibility(View.INVISIBLE);
        }
    }

}
