/*
 * Tracks a scroll position along content. updatePosition moves the old position into
 * previousPosition and fires onScroll, so the predicates can compare the last two positions. Touch
 * input runs press, then moveTo for each move, then release. moveTo works out the delta from
 * lastPoint and hands it to onMove, which stores an offset. scale, scaledLength and customLength
 * give other lengths that predicates check against.
 */
package com.sdk.scroll;

import android.graphics.PointF;

/**
 * 滚动状态
 */
public class ScrollState {

    public static final int DEFAULT_POSITION = 0;
    //上一滑动位置
    public int previousPosition;
    //滑动位置
    public int position;
    //手指按下位置
    public int anchor;
    //内容长度
    public int contentLength;
    //当前显示/有效内容长度
    public int scaledLength = 0;
    //偏移
    public float offsetX, offsetY;
    //每个像素滚动长度
    public float scale = 1.2F;
    //最大跨度
    public float maxScale = 1.7F;
    //手指上一次的位置
    public PointF lastPoint = new PointF();
    //是否按下
    public boolean pressed = false;
    //自定义内容长度
    public int customLength = -1;

    /**
     * Starts at 0, so isPastSaved holds for any non-negative position until savePosition is
     * called.
     */
    public int savedPosition = DEFAULT_POSITION;

    public void onMove(float rawX, float rawY, float dx, float dy) {
        // Finger motion is divided by maxScale, e.g. dy 17 with maxScale 1.7 gives offsetY 10.
        setOffset(dx, dy / maxScale);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public int getContentLength() {
        return contentLength;
    }

    public void fitTo(int max) {
        // e.g. contentLength 600 fitted to 400 gives scale 1.5. A later setContentLength
        // recomputes scaledLength as scale times contentLength and replaces max, so fitTo belongs
        // after the content length is set.
        scale = contentLength * 1.0F / max;
        scaledLength = max;
    }

    public int getPreviousPosition() {
        return previousPosition;
    }

    public int getEffectiveLength() {
        // Any negative customLength, the -1 default included, falls back to contentLength.
        return customLength < 0 ? contentLength : customLength;
    }

    public int getScaledLength() {
        return scaledLength;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }


    public float getScale() {
        return scale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public boolean isPastSaved() {
        return position >= savedPosition;
    }

    public boolean isLeavingStart() {
        // True only on the update that brings the position back to 0 from elsewhere.
        return previousPosition != DEFAULT_POSITION && isAtStart();
    }

    public boolean isEnteringContent() {
        // True only on the update that moves the position away from 0.
        return previousPosition == DEFAULT_POSITION && isAfterStart();
    }

    public boolean isCrossingEnd() {
        // True only on the single update that reaches or passes contentLength from below; staying
        // beyond it gives false.
        return previousPosition < contentLength && position >= contentLength;
    }

    public boolean isAfterStart() {
        return position > 0;
    }

    public boolean hasMovedFromAnchor() {
        return position != anchor;
    }

    public boolean isAtStart() {
        return position == 0;
    }


    public boolean isPastEnd() {
        return position > getEffectiveLength();
    }

    public boolean isAtOrPastScaled() {
        return position >= getScaledLength();
    }

    public boolean isAt(int position) {
        return this.position == position;

    }

    public boolean isNegative(int num) {
        return num < 0;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void onScroll(int position, int previousPosition) {

    }

    public void release() {
        pressed = false;
    }

    public void savePosition() {
        savedPosition = position;
    }


    public void updateScaledLength() {
        // The cast truncates, e.g. 1.2 times 501 = 601.2 gives 601.
        scaledLength = (int) (scale * contentLength);
    }

    public void setScale(float scale) {
        this.scale = scale;
        scaledLength = (int) (contentLength * scale);
    }

    public void press(float x, float y) {
        pressed = true;
        // The anchor lets hasMovedFromAnchor tell whether a drag changed the position. lastPoint
        // is seeded so the first moveTo measures from the press point.
        anchor = position;
        lastPoint.set(x, y);
    }

    public void setCustomLength(int customLength) {
        this.customLength = customLength;
    }

    public int getPosition() {
        return position;
    }

    public float getPreviousProgress() {
        // Zero content length returns 0 instead of dividing by zero.
        if (contentLength == 0) return 0;
        return previousPosition * 1.0F / contentLength;
    }


    public final void moveTo(float rawX, float rawY) {
        float dx = rawX - lastPoint.x;
        float dy = rawY - lastPoint.y;
        onMove(rawX, rawY, dx, dy);
        // The point is stored after onMove, so each delta is measured from the previous moveTo or
        // from press.
        lastPoint.set(rawX, rawY);
    }


    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
        updateScaledLength();
    }

    public final void updatePosition(int scrollPosition) {
        // The old value is saved before position changes, so onScroll sees both the new and the
        // previous position.
        previousPosition = position;
        position = scrollPosition;
        onScroll(position, previousPosition);
    }


    public void copyFrom(ScrollState another) {
        // Copies only position, previousPosition and contentLength. Scale, lengths, offsets and
        // touch state stay as they were.
        this.position = another.position;
        this.previousPosition = another.previousPosition;
        this.contentLength = another.contentLength;
    }

    public float getProgress() {
        if (contentLength == 0) return 0;
        // e.g. position 150 of 600 gives 0.25; positions beyond contentLength give values above 1.
        return position * 1.0F / contentLength;
    }

    public boolean isCrossingScaledLength() {
        // Same rule as isCrossingEnd but against getScaledLength, which subclasses may redefine.
        return previousPosition < getScaledLength() && position >= getScaledLength();
    }
}
