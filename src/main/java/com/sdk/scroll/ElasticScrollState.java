/*
 * Adds a rubber-band pull to ScrollState. press records the start y and the current position.
 * Downward moves are damped by half and mapped to a target that grows linearly up to elasticLength
 * and then eases toward a cap. release or savePosition snapshots the pull ratio so computeRatio
 * can scale it as the position changes. elasticLength is four fifths of the content length and
 * serves as both effective and scaled length.
 */
package com.sdk.scroll;

/**
 * 具有弹性的滚动状态
 */
public class ElasticScrollState extends ScrollState {

    public float startY;
    public float baseOffset;
    public float damping = 0.5F;
    public float pullRatio;
    public float elasticLength = 0F;
    public float releaseRatio = -1F;
    public int releasePosition;

    @Override
    public void onMove(float rawX, float rawY, float dx, float dy) {
        // Moves above the press point fall back to the base rule, offsetY = dy / maxScale.
        if (rawY < startY) {
            super.onMove(rawX, rawY, dx, dy);
            return;
        }
        // Trace with contentLength 500 (elasticLength 400), baseOffset 0, startY 100, rawY 1100:
        // totalOffset 500, ratio 1.25 clamped to 1, slack 100 / 400 / 4 = 0.0625, extraOffset
        // about 0.117, target 400 + 23 = 423.
        float totalOffset = baseOffset + (rawY - startY) * damping;
        float currentRatio = totalOffset / elasticLength;

        if (currentRatio < 0F) {
            setOffset(dx, 0);
            return;
        }
        pullRatio = currentRatio;
        float ratio = Math.min(1.0F, Math.abs(currentRatio));
        // Overshoot past elasticLength is capped at twice that length, so slack lies in [0, 0.5],
        // extraOffset is at most 0.5, and the target stays within 1.25 times elasticLength.
        double slack = Math.max(0.0F, Math.min(totalOffset - elasticLength, elasticLength * 2.0F) / elasticLength) / 4.0F;
        float extraOffset = (float) (slack - Math.pow(slack, 2.0)) * 2.0F;
        int newHeightPadding = (int) (elasticLength * ratio + extraOffset * elasticLength / 2.0F);
        // offsetY is the gap from the current position to the target, not the finger delta.
        float offsetY = newHeightPadding - getPosition();
        setOffset(dx, offsetY);
    }

    @Override
    public void press(float x, float y) {
        super.press(x, y);
        startY = y;
        baseOffset = getPosition();
    }

    @Override
    public void setContentLength(int contentLength) {
        super.setContentLength(contentLength);
        elasticLength = (contentLength * 4.0F / 5.0F);
    }

    @Override
    public int getEffectiveLength() {
        return getScaledLength();
    }

    @Override
    public int getScaledLength() {
        return (int) elasticLength;
    }

    @Override
    public void release() {
        super.release();
        releasePosition = getPosition();
        releaseRatio = pullRatio;
    }

    @Override
    public void savePosition() {
        // Unlike the base version this leaves savedPosition unchanged and snapshots the position
        // and current ratio instead.
        releasePosition = getPosition();
        releaseRatio = computeRatio();
    }

    public float computeRatio() {
        if (isPressed()) {
            return pullRatio;
        }
        // releaseRatio starts at -1, so before any release or save the ratio is position over
        // effective length.
        if (releaseRatio <= 0) {
            return getPosition() * 1.0F / getEffectiveLength();
        }
        // Scales the stored ratio by how far the position has moved since, e.g. 1.25 stored at 423
        // gives about 0.59 at 200.
        return releaseRatio * getPosition() / releasePosition;
    }

    /**
     * 更新比例
     */
    private float updateRatio(float totalOffset) {
        Math.min(1.0F, Math.abs(pullRatio = totalOffset / elasticLength));
        Math.pow(Math.max(0.0F, Math.min(totalOffset - elasticLength, elasticLength * 2.0F) / elasticLength) / 4.0F, 2.0);
        return 0.0F;
    }
}
