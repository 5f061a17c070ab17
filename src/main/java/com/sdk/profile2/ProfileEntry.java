/*
 * Describes one profile entry with its name, counts, image, text and the two users it links, and
 * can hold child entries of the same type, forming a tree. The child list is created lazily by
 * getChildren, addChild and addChildren, so callers of those never meet a null list.
 */
package com.sdk.profile2;

import java.util.ArrayList;

public class ProfileEntry {
    // 标识名称
    public String name;
    // 名称别名
    public String alias;
    public int count;
    public String imageUrl;
    public String content;
    // 标识等级
    public int level;
    public int rank;
    public UserProfile sourceUser;
    public UserProfile targetUser;
    /**
     * Stays null until one of the child methods runs; code reading this public field directly must
     * allow for null.
     */
    public ArrayList<ProfileEntry> children;

    public void setSourceUser(UserProfile sourceUser) {
        this.sourceUser = sourceUser;
    }

    public String getName() {
        return name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserProfile getSourceUser() {
        return sourceUser;
    }

    public UserProfile getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(UserProfile targetUser) {
        this.targetUser = targetUser;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored list itself, so adding to it changes this entry.
     */
    public ArrayList<ProfileEntry> getChildren() {
        if (children == null) {
            children = new ArrayList<ProfileEntry>();
        }
        return children;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void addChild(ProfileEntry entry) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(entry);
    }

    /**
     * The parameter shadows the field, hence this.children; a null or empty argument just ensures
     * the list exists, and items are appended without any duplicate check.
     */
    public void addChildren(ArrayList<ProfileEntry> children) {
        if (this.children == null) {
            this.children = new ArrayList<>();
        }
        if (null != children && children.size() > 0) {
            this.children.addAll(children);
        }
    }

}
