/*
 * Three queries the dialog can make: isAvailable, shouldFinishActivity, and getPermissions for a
 * retry.
 */
package com.sdk.permissionlistener;

/**
 * 权限缺失对话框（MagePermissionDialog）的设置
 */
public interface PermissionListener {

    boolean isAvailable();

    boolean shouldFinishActivity();

    /** 再次申请时要申请的权限 */
    String[] getPermissions();
}
