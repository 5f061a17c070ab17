package syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.titles.badge;

/** Where a badge is anchored on a tab title: an edge of the title or of its text, or its centre line. */
public enum BadgeAnchor {
    LEFT, TOP, RIGHT, BOTTOM, CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM, CENTER_X, CENTER_Y
}
