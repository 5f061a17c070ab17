/*
 * Groups UserProfile children under a type code, one of the value, list or map constants. The
 * child list is created on the first addChild, so until then the count is 0 and lookups return
 * null.
 */
package com.sdk.tree;

import com.sdk.profile2.UserProfile;

import java.util.ArrayList;

public class NodeGroup {
    public static final int TYPE_VALUE = 0;
    public static final int TYPE_LIST = 1;
    public static final int TYPE_MAP = 2;

    public ArrayList<UserProfile> children = null;
    public int type = -1;

    public NodeGroup(int type) {
        this.type = type;
    }

    public void addChild(UserProfile child) {
        if (children == null) {
            children = new ArrayList<UserProfile>();
        }

        children.add(child);
    }

    public int getType() {
        return this.type;
    }

    /**
     * 获取孩子的个数
     *
     * @return 孩子的个数
     */
    public int getChildCount() {
        return children == null ? 0 : children.size();
    }

    /**
     * 获取孩子
     *
     * @param index
     * @return 孩子对象
     */
    public UserProfile getChild(int index) {
        // Any index outside 0 to size-1, or having no children at all, returns null instead of
        // throwing; index 2 with two children gives null.
        if (children == null || children.size() <= 0) {
            return null;
        }

        if (index < 0) {
            return null;
        }

        if (index >= children.size()) {
            return null;
        }

        return children.get(index);
    }

    /**
     * Matches name against each child's uid and returns the first equal child in insertion order,
     * or null.
     */
    public UserProfile findChildByName(String name) {
        if (children == null || children.size() == 0) {
            return null;
        }

        for (int i = 0; i < children.size(); i++) {
            UserProfile node = children.get(i);
            if (node.getUid().equals(name)) {
                return node;
            }
        }
        return null;
    }
}
