/*
 * Runs the launch gate. If the agreement flag in KvStorage is unset, it shows the agreement
 * dialog; otherwise it goes to the permission step. That step shows a permission-description
 * dialog unless its own flag is set, and then requests the five runtime permissions. Whether they
 * are granted or denied, enterNextScreen opens the login screen when the session has no uid, or
 * routes to FP_Desktop, and then closes this activity. setAgreementAccepted and
 * setPermissionAccepted write the two flags that onCreate and showPermissionFlow read.
 */
package com.cyvaza.vip.fateplus;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cyvaza.vip.fatelogin.activity.FPLoginActivity;
import com.cyvaza.vip.fateplus.dialog.FPAgreementDialog;
import com.cyvaza.vip.fateplus.dialog.FPPermissionDescDialog;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.sdk.router.PageRouter;
import com.sdk.session.UserSession;
import com.sdk.storage.KvStorage;

/**
 * 启动页：使用协议 → 权限说明 → 申请运行时权限 → 登录页（未登录）或首页
 */
public class WelcomeActivity extends FPBaseActivityTemplate {

    /**
     * Both flags read as false when they have never been written, so a fresh install shows both
     * dialogs.
     */
    public static final String agreementKey = "fp_agreement_accepted";
    public static final String permissionKey = "fp_permission_accepted";

    public static final String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (KvStorage.getInstance().getBoolean(agreementKey, false))
            showPermissionFlow();
        else
            new FPAgreementDialog(this).show();
    }

    public void setAgreementAccepted(boolean accepted) {
        KvStorage.getInstance().putBoolean(agreementKey, accepted);
    }

    public void setPermissionAccepted(boolean accepted) {
        KvStorage.getInstance().putBoolean(permissionKey, accepted);
    }

    /**
     * 权限说明已同意过时直接申请权限，否则先展示权限说明
     */
    public void showPermissionFlow() {
        if (KvStorage.getInstance().getBoolean(permissionKey, false))
            requestPermissions();
        else
            new FPPermissionDescDialog(this).show();
    }

    public void requestPermissions() {
        checkPermissions(permissions);
    }

    @Override
    public void onPermissionsGranted() {
        enterNextScreen(true);
    }

    @Override
    public void onPermissionsDenied(String[] permissions) {
        enterNextScreen(false);
    }

    /**
     * 未登录进入登录页，已登录进入首页；权限未授予时相关功能在使用时再申请
     */
    public void enterNextScreen(boolean permissionsGranted) {
        // TextUtils.isEmpty treats both a null and an empty uid as logged out.
        if (TextUtils.isEmpty(UserSession.getInstance().getUid()))
            startActivity(new Intent(this, FPLoginActivity.class));
        else
            PageRouter.build("FP_Desktop").go(this);
        // finish removes this start screen, so Back from the next screen does not return here.
        finish();
    }
}
