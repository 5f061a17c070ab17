/*
 * Shows the offline store list with a right-side title view and asks for fine and coarse location
 * permission. Both inflated views are handed to OfflineShopPresenter. The presenter's location
 * client is destroyed in onPageDestroy, which relies on onCreate having built the presenter.
 */
package com.cyvaza.vip.center.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.base.FPCenterBaseTitleActivity;
import com.sdk.center.OfflineShopPresenter;
import com.sdk.permissionrequest.PermissionRequest;

import org.json.JSONObject;

/**
 * 描述：线下门店
 *
 */
public class FPCenterNewOffineShopActivity extends FPCenterBaseTitleActivity {
    @Override
    public void onResponse(JSONObject result) {
        // Delegates to the base class unchanged.
        super.onResponse(result);
    }

    /**
     * Both location permissions are asked for in one request.
     */
    public String permissions[]={Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private OfflineShopPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View offineShopView = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_offline_shop, null);
        addViews(offineShopView);
        View right = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_offline_shop_right, null);
        addRightViews(right);
        setTitle("线下门店");
        // Both callbacks are empty, so the answer changes nothing here; the presenter below is
        // built whatever the outcome.
        submitPermissionRequest(new PermissionRequest(permissions) {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String[] deniedPermissions) {

            }
        });
        // Receives the content and right-side views; its locationClient field is what
        // onPageDestroy releases.
        presenter = new OfflineShopPresenter(this, this, offineShopView, right);
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Releases the location client when the page closes before a fix arrives.
        presenter.locationClient.onDestroy();
    }
}
