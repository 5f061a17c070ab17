/*
 * Holds the settings for one bottom-navigation tab as public fields with defaults, with getters
 * and setters over them. setFragmentClassName appends rather than replaces, so the class-name list
 * and the fragment list can each hold several entries, and getDefaultFragment picks the first
 * fragment. Because the fields are public, values can be written directly as well as through the
 * setters.
 */
package com.sdk.navigation;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * 底部导航条上一个选项卡的描述：文字、图标、颜色、徽标以及承载的Fragment
 */
public class TabDescription {

    /**
     * Each setFragmentClassName call adds one entry, and a repeated name is added again rather
     * than ignored.
     */
    public ArrayList<String> fragmentClassNames = new ArrayList<>();
    /**
     * Nothing in this class adds to this list, so callers fill it directly; getDefaultFragment
     * reads its first element.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Starts true, unlike the other boolean fields, which start false.
     */
    public boolean lazyLoad = true;
    public boolean keepAlive;
    public String title;
    /**
     * Defaults to 12 and has no setter, so a different size has to be written to the field
     * directly.
     */
    public float textSize = 12;
    public boolean textHidden;
    public int normalIcon;
    public int selectedIcon;
    public int normalTextColor;
    public int selectedTextColor;
    public boolean showAnimation;
    public int badgeVisibility;
    public int badgeOffsetX;
    public int badgeOffsetY;
    /**
     * Defaults to 10 and, like textSize, has no setter.
     */
    public float badgeTextSize = 10;
    public boolean badgeShadowShown;
    public boolean doubleClickEnabled;

    /**
     * Appends despite the set name: calling it twice leaves two class names in the list.
     */
    public void setFragmentClassName(String className) {
        fragmentClassNames.add(className);
    }

    public ArrayList<String> getFragmentClassNames() {
        return fragmentClassNames;
    }

    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Returns null when no fragment has been added, so callers must check; otherwise it returns
     * the first one added, at index 0.
     */
    public Fragment getDefaultFragment() {
        return fragments.isEmpty() ? null : fragments.get(0);
    }

    public boolean isLazyLoad() {
        return lazyLoad;
    }

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the title set by setTitle; there is no separate text field.
     */
    public String getText() {
        return title;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isTextHidden() {
        return textHidden;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    public void setBadgeVisibility(int badgeVisibility) {
        this.badgeVisibility = badgeVisibility;
    }

    /**
     * Sets both offsets in one call; they are read back separately through getBadgeOffsetX and
     * getBadgeOffsetY.
     */
    public void setBadgeOffset(int x, int y) {
        this.badgeOffsetX = x;
        this.badgeOffsetY = y;
    }

    public int getBadgeOffsetX() {
        return badgeOffsetX;
    }

    public int getBadgeOffsetY() {
        return badgeOffsetY;
    }

    public float getBadgeTextSize() {
        return badgeTextSize;
    }

    public boolean isBadgeShadowShown() {
        return badgeShadowShown;
    }

    public boolean isDoubleClickEnabled() {
        return doubleClickEnabled;
    }
}
