/*
 * Hosts runtime permission handling by delegating to a PermissionHelper. The helper is created
 * lazily on the first checkPermissions call or the first valid submitPermissionRequest.
 * createPermissionHelper prefers a helper supplied by a MageApplication and falls back to
 * DefaultPermissionHelper. System permission results are forwarded to the helper, and
 * onPermissionsGranted and onPermissionsDenied are empty hooks.
 */
package syvelio.framework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.framework.MageApplication;

import com.sdk.log.Logger;
import com.sdk.permission.PermissionHelper;
import com.sdk.permission.PermissionHost;
import com.sdk.permissionimpl.DefaultPermissionHelper;
import com.sdk.permissionrequest.PermissionRequest;

/**
 * Mage-框架的权限模块。该模块是基于Android自带权限处理的封装。
 */
public class MagePermissionActivity extends MageBaseActivity implements PermissionHost {

    /**
     * Permission-权限的管理器。
     */
    public PermissionHelper permissionHelper;

    /**
     * 将所有的权限请求参数，统一传进权限管理器来进行检查
     *
     * @param permissions 权限名称数组
     */
    @Override
    public void checkPermissions(String[] permissions) {

        // 如果权限管理器的对象没有被实例化，会帮忙用createPermissionHelper这个方法实例化一个
        if (permissionHelper == null) {
            // Created on first use, so one helper instance serves every later check and request on
            // this page.
            permissionHelper = createPermissionHelper();
        }

        // 将权限名称数组传交给权限管理器去检查
        permissionHelper.checkPermissions(permissions);

    }

    @Override
    public void onPermissionsDenied(String[] permissions) {

    }

    @Override
    public void onPermissionsGranted() {

    }

    /**
     * 创建权限管理器的方法，优先从Application里获取SDK使用者配置的权限管理器。没有，就采用内部的
     *
     * @return PermissionHelper-权限管理器
     */
    public PermissionHelper createPermissionHelper() {

        PermissionHelper helper = null;

        if (getApplication() instanceof MageApplication) {
            // 从配置里获取权限管理器
            helper = ((MageApplication) getApplication()).getPermissionHelper((PermissionHost) this);
        }

        // Also covers a MageApplication that returns null, not only an application of another
        // type.
        if (helper == null) {
            // 如果用户没有定义权限管理器，则使用默认的
            helper = new DefaultPermissionHelper(this);
        }

        return helper;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Logger.debug("已有检查结果");

        // 将所有权限请求的结果，交给permissionHelper权限管理器来处理
        if (permissionHelper != null) {
            // Results that arrive before any helper exists are dropped, because nothing has been
            // created to handle them.
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void submitPermissionRequest(@NonNull PermissionRequest request) {

        // An invalid request returns before a helper is created, so it leaves the page unchanged.
        if (!request.isValid()) {
            // 请求无效时不做处理
            return;
        }

        // 权限Host类会先检查是否初始化了权限管理器，如果没有，就会主动实例化一个权限管理器再用
        if (permissionHelper == null) {
            permissionHelper = createPermissionHelper();
        }

        Logger.debug("检查权限");

        // 将权限申请请求转交给权限管理器来执行
        permissionHelper.handleRequest(request);

    }

    @Override
    public Activity getActivity() {
        // Hands this activity to the PermissionHost interface, so helpers can use it as their
        // Activity.
        return this;
    }

}
