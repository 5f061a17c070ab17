/*
 * Plain holder for a topic's display data: several text fields and four ints (count, level, total,
 * position), each read and written through an unchecked getter and setter. The class defines no
 * toString or equality, so it prints and compares by identity. Strings start as null and ints as
 * 0.
 */
package com.sdk.talk2;

public class TalkInfoBean {
    /**
     * 总数
     */
    private int count;

    /**
     * 图标
     */
    private String icon;

    /**
     * 标签
     */
    private String label;

    /**
     * 层级
     */
    private int level;

    /**
     * 图标地址
     */
    private String iconUrl;

    /**
     * 地址
     */
    private String url;

    /**
     * 摘要
     */
    private String summary;

    /**
     * 名字
     */
    private String name;

    /**
     * 总量
     */
    private int total;

    /**
     * 位置
     */
    private int position;

    /**
     * 副标题
     */
    private String subtitle;

    /**
     * 标题
     */
    private String title;

    /**
     * 描述
     */
    private String description;

    /**
     * 额外信息
     */
    private String extra;

    public int getLevel() {
        return level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTotal() {
        return total;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * An unset position reads as 0, which cannot be told apart from an explicit 0.
     */
    public int getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
