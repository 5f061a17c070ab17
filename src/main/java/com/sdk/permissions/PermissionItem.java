/*
 * Pairs an icon resource id with a display name, both set in the constructor and exposed through
 * getters, although the fields are public.
 */
package com.sdk.permissions;

/**
 * 权限缺失对话框里的一项：图标和名称
 */
public class PermissionItem {

    public int iconRes;
    public String name;

    public PermissionItem(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
