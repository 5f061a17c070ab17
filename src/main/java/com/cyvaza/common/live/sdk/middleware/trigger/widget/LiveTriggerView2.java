/*
 * Binds a trigger data object to an icon view inflated from layout, and adds a red corner badge, a
 * loading-animation slot and a circular progress ring over it. Child views are looked up in
 * onFinishInflate, and the trigger is applied both there and in setTrigger, so the look is applied
 * whichever of inflation and data binding happens last. applyTrigger converts the trigger's dp
 * sizes, paddings and margins to pixels, writes them into this view's and the icon's layout
 * params, and resets the badge and progress from the trigger's flags. The badge view is created
 * lazily on the first show and reused afterwards.
 */
package com.cyvaza.common.live.sdk.middleware.trigger.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import syvelio.framework.layout.RatioRelativeLayout;

import com.cyvaza.common.live.middleware.R;
import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;
import com.cyvaza.common.live.sdk.middleware.widget.LiveUIBaseRoundProgressBar;
import com.cyvaza.common.live.sdk.middleware.widget.badge.LiveBadgeView;
import com.sdk.device.DisplayUtils;

/**
 * 描述 ： 直播间触发器视图
 */
public class LiveTriggerView2 extends RatioRelativeLayout {

    /**
     * 触发器对应的image
     */
    public ImageView triggerIcon;

    /**
     * 触发器所对应的数据
     */
    public LiveRoomTrigger trigger;

    /**
     * 加载动画占位图
     */
    public ImageView loadingImage;

    /**
     * 进度条
     */
    public LiveUIBaseRoundProgressBar progressBar;

    /**
     * Stays null until showBadgeCount or showBadge first runs; hideBadge does nothing while it is
     * null.
     */
    public LiveBadgeView badgeView = null;

    public LiveTriggerView2(Context context) {
        super(context);
    }

    public LiveTriggerView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTriggerView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // 初始化Loading界面
        loadingImage = findViewById(R.id.live_room_expanded_wrapper_loading);

        // 初始化View
        triggerIcon = findViewById(R.id.live_ui_base_trigger_icon);

        // 进度条
        progressBar = findViewById(R.id.live_ui_base_trigger_progress);
        progressBar.setVisibility(INVISIBLE);
        // The max of 1000 matches setProgress, which multiplies the percent by 10: 45 percent
        // becomes 450 of 1000, which the ring shows as 45% with a 162 degree arc.
        progressBar.setMax(1000);

        // 如果trigger不为空的话，应用一下形象
        applyTrigger();
    }

    /**
     * If the badge already exists, only its number is updated; otherwise it is created, anchored
     * to the icon's top end and given the count.
     */
    public void showBadgeCount(int count) {

        if (null != badgeView) {
            badgeView.setBadgeNumber(count);
            return;
        }

        badgeView = new LiveBadgeView(getContext());

        // 角标位于右上角
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.END);

        // Offset, colour and text size are applied only when the badge is created, so a later
        // showBadge on a badge made here keeps this -1 offset rather than the 1 used in showBadge.
        badgeView.setGravityOffset(-1f, -1f, true);

        badgeView.setBadgeBackgroundColor(0xFFFF0000);

        // 设置被包装View
        badgeView.bindTarget(triggerIcon);

        badgeView.setBadgeTextSize(8, true);

        badgeView.setBadgeNumber(count);
    }

    public void hideBadge() {
        if (null != badgeView) {
            badgeView.hide(false);
        }
    }

    /**
     * Passes -1 instead of a count; if no badge exists yet, it is created with an offset of 1 and
     * without the text size call used in showBadgeCount.
     */
    public void showBadge() {
        if (null != badgeView) {
            badgeView.setBadgeNumber(-1);
            return;
        }

        badgeView = new LiveBadgeView(getContext());

        // 角标位于右上角
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.END);

        badgeView.setGravityOffset(1f, 1f, true);

        badgeView.setBadgeBackgroundColor(0xFFFF0000);

        // 设置被包装View
        badgeView.bindTarget(triggerIcon);

        badgeView.setBadgeNumber(-1);
    }

    /**
     * The drawable resource must inflate to an AnimationDrawable, or the cast before start throws
     * ClassCastException; the call is skipped when the layout has no loading image.
     */
    public void startMicWaitAnimation() {

        if (loadingImage == null) {
            return;
        }

        loadingImage.setBackgroundResource(R.drawable.live_anim_trigger_mic_wait);

        ((AnimationDrawable) loadingImage.getBackground()).start();

    }

    /**
     * Replacing the background with a transparent colour removes the animation drawable from the
     * image.
     */
    public void clearLoadingBackground() {
        if (loadingImage == null) {
            return;
        }

        loadingImage.setBackgroundResource(R.color.transparent);

    }

    /**
     * 获取到绑定的触发器数据
     */
    public LiveRoomTrigger getTrigger() {
        return trigger;
    }

    /**
     * 强行设置触发器的形象
     */
    public void setImageResource(int imageResource) {
        // A later applyTrigger whose trigger has a background other than -1 replaces this image.
        if (triggerIcon != null) {
            triggerIcon.setImageResource(imageResource);
        }
    }

    /**
     * 根据百分比设置进度
     */
    public void setProgress(int percent) {
        // Out-of-range values are ignored rather than clamped, so 120 leaves the ring unchanged.
        if (percent < 0 || percent > 100) {
            return;
        }
        if (progressBar != null) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(VISIBLE);
            }
            progressBar.setProgress(percent * 10);
        }

    }

    /**
     * 设置绑定的触发器数据
     */
    public void setTrigger(LiveRoomTrigger trigger) {
        this.trigger = trigger;
        // 应用触发器的形象
        applyTrigger();
    }

    /**
     * 应用触发器的形象
     */
    private void applyTrigger() {

        // 直到触发器和触发器Icon全部赋值了才能正常的展示
        if (trigger == null || triggerIcon == null) {
            // Before inflation triggerIcon is null, so a trigger set early is stored and applied
            // later from onFinishInflate.
            return;
        }

        Context context = getContext();

        // 这里面所有的参数都要由DP转为PX
        int width = DisplayUtils.dpToPx(context, trigger.getWidthDP());
        int height = DisplayUtils.dpToPx(context, trigger.getHeightDP());

        // Padding
        int paddingTop = DisplayUtils.dpToPx(context, trigger.getPaddingTopDP());
        int paddingLeft = DisplayUtils.dpToPx(context, trigger.getPaddingLeftDP());
        int paddingRight = DisplayUtils.dpToPx(context, trigger.getPaddingRightDP());
        int paddingBottom = DisplayUtils.dpToPx(context, trigger.getPaddingBottomDP());

        // Margin
        int marginTop = DisplayUtils.dpToPx(context, trigger.getMarginTopDP());
        int marginLeft = DisplayUtils.dpToPx(context, trigger.getMarginLeftDP());
        int marginRight = DisplayUtils.dpToPx(context, trigger.getMarginRightDP());
        int marginBottom = DisplayUtils.dpToPx(context, trigger.getMarginBottomDP());

        // Gravity
        int gravity = trigger.getGravity();

        // 应用LayoutParams
        LinearLayout.LayoutParams layoutParamsTmp = (LinearLayout.LayoutParams) getLayoutParams();
        // The cast needs the parent to give LinearLayout.LayoutParams or none, otherwise it throws
        // ClassCastException. When params already exist, only margins and gravity change; the
        // trigger's width and height are used only for newly created params.
        if (layoutParamsTmp == null) {
            layoutParamsTmp = new LinearLayout.LayoutParams(width, height);
        }

        layoutParamsTmp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        layoutParamsTmp.gravity = gravity;

        // 设置布局参数
        setLayoutParams(layoutParamsTmp);

        // 设置Trigger图片
        triggerIcon.getLayoutParams().width = width;
        // The icon's params are edited in place; the setLayoutParams call on this view just before
        // requests the layout pass that reads them.
        triggerIcon.getLayoutParams().height = height;
        triggerIcon.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // 设置背景
        if (trigger.getTriggerBackground() != -1) {
            // -1 marks a trigger without its own image, so the icon keeps what it had, such as an
            // image from setImageResource.
            triggerIcon.setImageResource(trigger.getTriggerBackground());
        }

        // A false flag hides an existing badge, and progress 0 hides the bar, so a previous
        // trigger's badge and progress do not stay visible.
        if (trigger.isShowBadge()) {
            showBadge();
        } else {
            hideBadge();
        }

        if (trigger.getProgress() > 0) {
            // setProgress ignores values above 100, so such a trigger progress leaves the ring
            // unchanged.
            setProgress(trigger.getProgress());
        } else if (progressBar != null) {
            progressBar.setVisibility(INVISIBLE);
        }

    }

}
