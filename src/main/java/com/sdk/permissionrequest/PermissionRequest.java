/*
 * Subclasses supply the two result callbacks; DefaultPermissionHelper.handleRequest asks for
 * getPermissions and then calls either onGranted or onDenied with the denied list. isValid is
 * false for a null or empty array.
 */
package com.sdk.permissionrequest;

/**
 * 一次权限申请：要申请的权限和结果回调（MagePermissionActivity.submitPermissionRequest）
 */
public abstract class PermissionRequest {

    public String[] permissions;

    public PermissionRequest(String[] permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public boolean isValid() {
        return permissions != null && permissions.length > 0;
    }

    public abstract void onGranted();

    public abstract void onDenied(String[] deniedPermissions);
}
