/*
 * Groups the texts and URLs for one page section plus a list of SectionItem titles, all as public
 * fields with getters and setters. No method reads more than one field or transforms a value, so
 * each property is independent, and an unset field is null, including items. The list is held by
 * reference as passed to setItems, so later changes the caller makes to that list appear through
 * getItems.
 */
package com.sdk.fpcenter;

import java.util.List;

/**
 * Has no toString override, so logging an instance prints Object's default class name and hash
 * code rather than any field values.
 */
public class HomePageBean {

    public String name;
    /**
     * Texts and link URLs are all kept as raw Strings; no URL format or emptiness is checked by
     * any setter.
     */
    public String iconUrl;
    public String footerUrl;

    public String buttonText;
    public String buttonUrl;
    public String headline;
    public String moreUrl;
    public String footerText;
    public String subtitle;
    public String label;
    public String statusText;
    public String extraInfo;
    public String tipText;
    public String targetUrl;
    public String bannerUrl;
    public String moreText;

    /**
     * Null until set; callers iterating getItems must check for null, since no empty list is
     * supplied by default.
     */
    public List<SectionItem> items;


    public String summary;
    public String thumbUrl;
    public String coverUrl;

    public String caption;

    public String getHeadline() {
        return headline;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getName() {
        return name;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getFooterUrl() {
        return footerUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCaption() {
        return caption;
    }

    public String getLabel() {
        return label;
    }

    public String getSummary() {
        return summary;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public List<SectionItem> getItems() {
        return items;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public String getTipText() {
        return tipText;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public String getMoreText() {
        return moreText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public String getFooterText() {
        return footerText;
    }

    /**
     * Stores the caller's list instance itself with no copy, so additions or removals made later
     * to that list are seen here.
     */
    public void setItems(List<SectionItem> items) {
        this.items = items;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setFooterUrl(String footerUrl) {
        this.footerUrl = footerUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * SectionItem is a non-static inner class, so each instance is tied to an enclosing
     * HomePageBean and must be created through one, as in page.new SectionItem(); it also holds a
     * hidden reference to that outer instance.
     */
    public class SectionItem {
        public String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
