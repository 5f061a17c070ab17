/*
 * Mutable pairing of a BadgeAnchor position with an integer offset; both fields are public, so the
 * getters and setters are not the only way to read or change them.
 */
package com.sdk.anchor;

import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;

public class AnchorOffset {


    /**
     * 锚点位置
     */
    public BadgeAnchor anchor;

    /**
     * 偏移量
     */
    public int offset;

    public AnchorOffset(BadgeAnchor anchor ,int offset){
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public int getOffset() {
        return offset;
    }

    public void setAnchor(BadgeAnchor anchor) {
        this.anchor = anchor;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
