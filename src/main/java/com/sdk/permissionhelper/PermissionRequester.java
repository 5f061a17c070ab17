/*
 * Fragment-side counterpart of PermissionHost without an Activity getter; DefaultPermissionHelper
 * obtains the Activity by treating the requester as a Fragment.
 */
package com.sdk.permissionhelper;

import com.sdk.permissionlistener.PermissionListener;

/**
 * 申请权限的 Fragment（MagePermissionFragment）
 */
public interface PermissionRequester {

    void requestPermissions(String[] permissions);

    void onPermissionsGranted();

    void onPermissionsDenied(String[] permissions);

    void showPermissionDialog(PermissionListener permissionListener);
}
