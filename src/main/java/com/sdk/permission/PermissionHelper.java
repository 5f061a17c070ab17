/*
 * Contract for a permission manager: check or request a set of permissions, run a
 * PermissionRequest with its own callbacks, receive the system result, and show the
 * missing-permission dialog.
 */
package com.sdk.permission;

import com.sdk.permissionlistener.PermissionListener;
import com.sdk.permissionrequest.PermissionRequest;

/**
 * 权限管理器：页面（PermissionHost）与 Fragment（PermissionRequester）都通过它申请权限
 */
public interface PermissionHelper {

    void checkPermissions(String[] permissions);

    void requestPermissions(String[] permissions);

    void handleRequest(PermissionRequest request);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void showPermissionDialog(PermissionListener permissionListener);
}
