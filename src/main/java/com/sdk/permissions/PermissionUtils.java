/*
 * Holds a static helper that opens the settings screen for this app.
 */
package com.sdk.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限相关的系统跳转
 */
public class PermissionUtils {

    /**
     * 打开本App的系统设置页，让用户手动授予权限
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details screen reads the package:<name> data Uri to know which app to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
