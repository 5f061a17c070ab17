package com.sdk.badge;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Every setter except setDraggable returns a DragBadge, so calls can be chained.
 */
public interface DragBadge {

    /**
     * View被拖拽的状态
     */
    interface DragStateListener {

        /**
         * 空闲状态
         */
        int STATE_IDLE          = 1;

        /**
         * 按下
         */
        int STATE_PRESSED       = 2;
        /**
         * 拖拽中
         */
        int STATE_DRAGGING      = 3;
        /**
         * 拖拽被释放
         */
        int STATE_RELEASED      = 4;
        /**
         * 已还原
         */
        int STATE_RESTORED      = 5;

        /**
         * dragState carries one of the STATE_ values above; the badge and its target view come
         * with each change.
         */
        void onDragStateChanged(int dragState, DragBadge badge, View targetView);

    }

    /**
     * Get current Gravity
     */
    int getBadgeGravity();

    /**
     * Get and set badge background
     */
    DragBadge setBadgeBackground(Drawable badgeDrawable);

    /**
     * Same as the single-argument overload, with a flag for whether the change is animated.
     */
    DragBadge setBadgeBackground(Drawable badgeDrawable, boolean anim);

    Drawable getBadgeBackground();

    /**
     * Get and set badge background color
     */
    DragBadge setBadgeBackgroundColor(int badgeColor);

    int getBadgeBackgroundColor();

    /**
     * Get and set badge number
     */
    DragBadge setBadgeNumber(int badgeNumber);

    int getBadgeNumber();

    /**
     * Get and set text
     */
    DragBadge setBadgeText(String badgeText);

    String getBadgeText();

    /**
     * Get and set text color
     */
    DragBadge setBadgeTextColor(int badgeTextColor);

    int getBadgeTextColor();

    /**
     * Set text size
     */
    DragBadge setBadgeTextSize(int unit, float textSize, boolean anim);

    /**
     * Show or hide badge
     */
    DragBadge setBadgeVisible(boolean show);

    /**
     * Get if badge is visible
     */
    boolean isBadgeShown();

    /**
     * Set whether the badge is outlined
     */
    DragBadge setBadgeOutlined(boolean stroke);

    /**
     * Set badge style
     */
    DragBadge setBadgeStyle(int circleOrSquare);

    boolean isBadgeEnabled();

    /**
     * Get padding
     */
    float getPadding(boolean px);

    /**
     * Binds the badge to the view it decorates; getTargetView returns this view and the offsets
     * are measured against it.
     */
    DragBadge setTargetView(View targetView);

    /**
     * Get Target View horizontal offset
     */
    float getOffsetX(boolean px);

    DragBadge setOffsetX(float offsetX, boolean px);

    /**
     * Get Target View vertical offset
     */
    float getOffsetY(boolean px);

    DragBadge setOffsetY(float offsetY, boolean px);

    /**
     * Get Target View
     */
    View getTargetView();

    /**
     * Get and set radius
     */
    float getRadius(boolean px);

    DragBadge setRadius(float radius, boolean px);

    /**
     * Returns void, unlike the other setters, so it ends a call chain.
     */
    void setDraggable(boolean draggable);

    boolean isDraggable();

    /**
     * 设置拖拽监听器
     */
    DragBadge setDragListener(DragStateListener dragListener);

    /**
     * 拖拽偏移初始中心位置
     * @param newX                 X轴方向的偏移量
     * @param newY                 Y轴方向的偏移量
     * @param offsetRelativeToOrig 是否是相对于原始位置的偏移量
     * @return this badge
     */
    DragBadge setDragOffset(float newX, float newY, boolean offsetRelativeToOrig);

    /**
     * Paired with setDragOffset, which moves this center either relative to the original position
     * or absolutely.
     */
    PointF getDragCenter();

}
