/*
 * Shows another user's profile, chosen by the "uid" intent extra, with the same collapsing-title
 * layout plus a fixed bottom bar holding like and chat buttons. An OtherPhotoPresenter is created
 * in onBeforeViewsBound, receives each inflated section in the bind methods, and is asked to load
 * that user's photos in onAfterViewsBound. Its cached profile is then read and updated by the
 * like, unlike and more-menu handlers. The userId field is the other piece of shared state: it is
 * read from the intent after binding and reused by the like, chat, block and unlike actions.
 * Scroll progress restyles the back and more icons between black and white.
 */
package com.cyvaza.vip.framework.profile;

import android.content.DialogInterface;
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
import com.sdk.api.ActionDispatchHandler;
import com.sdk.callback.LabeledValue;
import com.sdk.device.DrawableUtils;
import com.sdk.dialog.DialogBuilder;
import com.sdk.like.LikeManager;
import com.sdk.log.Logger;
import com.sdk.profile2.UserProfile;
import com.sdk.profile3.OtherPhotoPresenter;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.router.PageRouter;
import com.sdk.intent.IntentUtils;

import org.json.JSONObject;

public class FPUserProfileActivity extends FPBaseActivityCoordinatorCollapsingTitleNestedScroll implements View.OnClickListener {

    public OtherPhotoPresenter presenter;
    public ImageView titleBack;
    public ImageView moreButton;
    public TextView titleView;
    public Drawable backDrawable;
    /**
     * Black-tinted more icon, created lazily like backDrawable and reused on later low-progress
     * scroll events.
     */
    public Drawable moreDrawable;
    /**
     * Hidden once the profile is liked and shown again after an unlike, so liking is only offered
     * when it makes sense.
     */
    public LinearLayout likeButton;
    public LinearLayout chatButton;

    @Override
    public void onCollapsed() {
        setStatusBarDarkFont();
    }

    @Override
    public void onExpanded() {
        setStatusBarLightFont();
    }

    @Override
    public void onAfterViewsBound() {
        super.onAfterViewsBound();
        // userId is assigned here, after binding, so every click handler that sends it depends on
        // this step having already run.
        userId = IntentUtils.getString("uid", getIntent());
        presenter.refreshOtherPhotos(userId);

    }


    @Override
    public void onBeforeViewsBound() {
        super.onBeforeViewsBound();
        presenter = new OtherPhotoPresenter(this);
    }


    public OtherPhotoPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void bindFixedHeader(FrameLayout headerContainer) {
        View header = LayoutInflater.from(this).inflate(R.layout.fp_user_profile_title_layout, headerContainer, false);
        headerContainer.addView(header);
        titleBack = (ImageView) header.findViewById(R.id.title_back);
        moreButton = (ImageView) header.findViewById(R.id.btn_more);
        titleView = (TextView) header.findViewById(R.id.title);
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(View.INVISIBLE);
        titleBack.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    @Override
    public void bindScrollContainerParent(FrameLayout scrollContainerParent) {
    }

    @Override
    public void bindCollapsingContainer(FrameLayout collapsingContainer) {
        getCollapsingToolbarLayout().setContentScrimColor(Color.WHITE);
        View collapsingWrapView = LayoutInflater.from(this).inflate(R.layout.fp_user_profile_header_layout, collapsingContainer, false);
        presenter.handleSectionView(collapsingWrapView);
        collapsingContainer.addView(collapsingWrapView);
    }

    public void setCurrentTab(int tab) {
        presenter.dispatchSectionAction(tab);
    }

    @Override
    public void bindCoordinatorLayout(CoordinatorLayout coordinatorLayout) {
        // The bottom bar is added straight to the coordinator layout, outside the scrolling
        // content, so it stays in place while the body scrolls.
        View bottomView = LayoutInflater.from(this).inflate(R.layout.fp_user_profile_bottom_btns, coordinatorLayout, false);
        likeButton = (LinearLayout) bottomView.findViewById(R.id.profile_btn_like);
        chatButton = (LinearLayout) bottomView.findViewById(R.id.profile_btn_chat);
        likeButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        coordinatorLayout.addView(bottomView);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.btn_more) {
            showMoreMenu();
        } else if (v.getId() == R.id.profile_btn_like) {
            // A failed like changes nothing. A successful one marks the cached profile as liked,
            // which makes the more menu offer the unlike entry, and hides the like button.
            LikeManager.getInstance().like(this, new LabeledValue(userId) {
                @Override
                public void onResult(boolean success) {
                    if (!success) {
                        return;
                    }
                    showToast("已喜欢", 1);
                    // The cached profile can be null if the photos have not loaded yet; the button
                    // is hidden either way.
                    if (presenter.getCachedPhotos() != null) {
                        presenter.getCachedPhotos().setLiked(true);
                    }
                    likeButton.setVisibility(View.GONE);
                }
            });
        } else if (v.getId() == R.id.profile_btn_chat) {
            // Opens the chat page with this profile's userId passed under the "toUid" key.
            PageRouter.create("FP004_0010").put("toUid", userId).start(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTitleInsetEnabled()) {
            applyTitleInset();
        }
        setStatusBarLightFont();
        Logger.debug("chrn", userId + "---");
    }

    @Override
    public boolean isTitleInsetEnabled() {
        return true;
    }

    @Override
    public void bindNestedScrollView(NestedScrollView scrollView) {
        // Same stacked body as the self profile: top, body, tags, bottom. The bottom section is
        // not handed to the presenter.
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
            // Progress at or below 0.2 tints both icons black and shows the title. Above it, both
            // icon resources are restored untinted and the title is hidden again. For example,
            // 0.15 shows black icons and 0.6 shows the originals.
            if (backDrawable == null) {
                backDrawable = DrawableUtils.getTintedDrawable(this, R.drawable.fp_common_title_back, Color.BLACK);
            }
            if (moreDrawable == null) {
                moreDrawable = DrawableUtils.getTintedDrawable(this, R.drawable.fp_more_white_48, Color.BLACK);
            }
            titleBack.setImageDrawable(backDrawable);
            moreButton.setImageDrawable(moreDrawable);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleBack.setImageResource(R.drawable.fp_common_title_back);
            moreButton.setImageResource(R.drawable.fp_more_white_48);
            titleView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a liked profile's bottom bar leaves no empty space where
     * the like button was.
     */
    public void updateLikeVisibility(UserProfile userProfile) {
        if (userProfile.isLiked()) {
            likeButton.setVisibility(View.GONE);
        } else {
            likeButton.setVisibility(View.VISIBLE);
        }
    }

    private void showMoreMenu() {
        // Until the presenter has a cached profile, tapping more does nothing, because the menu
        // contents depend on its liked flag.
        if (presenter.getCachedPhotos() == null) {
            return;
        }
        Logger.info("chrn", presenter.getCachedPhotos().getSportsLevel() + "---");
        // "Unlike" is only offered when the user is already liked
        final String[] items;
        if (presenter.getCachedPhotos().isLiked()) {
            items = new String[]{"举报", "拉黑", "不再喜欢"};
        } else {
            items = new String[]{"举报", "拉黑"};
        }

        DialogBuilder.create(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The which value is the index into items: 0 only shows a toast and sends no
                // request, 1 sends the block request, and 2 exists only when the profile is liked.
                if (which == 0) {
                    showToast("举报成功", 0);
                } else if (which == 1) {
                    // Posts a relation update for userId with the fixed relationType and
                    // relationStatus values shown. The request is bound to this activity. Only
                    // onSuccess reacts, so a failure gives the user no message.
                    RequestFactory.postRequest().setDesc("拉黑此人").addParam("toUserId", userId).setUrl(EncodedText.getText() + "/relation/updateUserRelation").bind(FPUserProfileActivity.this)
                            .post()
                            .addParam("relationType", "4")
                            .addParam("relationStatus", "0")

                            .send(new ActionDispatchHandler() {

                                @Override
                                public void onFailure(int errorCode, String errorMessage, JSONObject extra) {

                                }

                                @Override
                                public void onSuccess(int resultCode, JSONObject extra, JSONObject result) {
                                    showToast("拉黑成功", 0);

                                }

                                @Override
                                public void onCustomAction(JSONObject object) {

                                }
                            });
                } else if (which == 2) {
                    // Entry 2 is only listed when the cached profile was non-null and liked, so
                    // the success path below can update it without a null check.
                    LikeManager.getInstance().unlike(FPUserProfileActivity.this, new LabeledValue(userId) {
                        @Override
                        public void onResult(boolean success) {
                            if (!success) {
                                return;
                            }
                            showToast("取消喜欢", 1);
                            // Clearing the flag removes the unlike entry the next time the menu
                            // opens, and showing the button offers liking again.
                            presenter.getCachedPhotos().setLiked(false);
                            likeButton.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }).show(250);
    }

    /**
     * Stays null until onAfterViewsBound reads the "uid" extra.
     */
    public String userId;


}
