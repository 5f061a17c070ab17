/*
 * Callbacks that a requesting screen provides, namely result notifications, a rationale check,
 * request submission, and the Activity used for checks and system requests.
 */
package com.sdk.permission;

import android.app.Activity;

import com.sdk.permissionrequest.PermissionRequest;

/**
 * 申请权限的页面（MagePermissionActivity）
 */
public interface PermissionHost {

    void checkPermissions(String[] permissions);

    void onPermissionsGranted();

    void onPermissionsDenied(String[] permissions);

    boolean shouldShowRequestPermissionRationale(String permission);

    void submitPermissionRequest(PermissionRequest request);

    Activity getActivity();
}
