/*
 * Holds the settings for one barrage channel and applies them to the BarrageChannel as it is
 * constructed. offsetX becomes the channel's index, offsetY its top, enabled its enabled flag, and
 * animated its paused flag. ConfigHolder.ConfigBuilder.addEntry then files the channel under that
 * same offsetX.
 */
package com.sdk.config;

import com.sdk.barrage.BarrageChannel;

public class ViewOptions {
    /**
     * 渠道的唯一标识
     */
    public int offsetX;

    public boolean enabled;

    /**
     * 垂直偏移量
     */
    public int offsetY;

    /**
     * 容器
     */
    public BarrageChannel content;

    public boolean animated;

    public ViewOptions(ViewOptionsBuilder builder) {
        this.content = builder.content;
        this.enabled = builder.enabled;
        this.offsetX = builder.offsetX;
        this.offsetY = builder.offsetY;
        this.animated = builder.animated;

        applyBuilder(builder);
    }

    public static ViewOptionsBuilder builder() {
        return new ViewOptionsBuilder();
    }

    /**
     * Mutates the BarrageChannel object held in content, so any other holder of that object sees
     * the new values. content must be non-null, since a null set through setContent fails here
     * with a NullPointerException.
     */
    private void applyBuilder(ViewOptionsBuilder builder) {
        this.content.setIndex(builder.offsetX);
        this.content.setChannelTop(builder.offsetY);
        this.content.setEnabled(builder.enabled);
        // The animated flag is passed to setPaused as it stands, without being inverted.
        this.content.setPaused(builder.animated);
    }

    public BarrageChannel getContent() {
        return content;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public static final class ViewOptionsBuilder {
        public BarrageChannel content;
        public boolean enabled;
        public int offsetX;
        public int offsetY;
        public boolean animated;

        /**
         * Unless the setters override them, a build gets a fresh BarrageChannel, index 0, top 0,
         * disabled, and paused set to false.
         */
        public ViewOptionsBuilder() {
            content = new BarrageChannel();
            enabled = false;
            offsetX = 0;
            offsetY = 0;
            animated = false;
        }

        public ViewOptionsBuilder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public ViewOptionsBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ViewOptionsBuilder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public ViewOptionsBuilder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public ViewOptionsBuilder setContent(BarrageChannel content) {
            this.content = content;
            return this;
        }

        public ViewOptions build() {
            return new ViewOptions(this);
        }

    }
}
