/*
 * Shows one offline store's detail screen: it inflates the detail layout, adds it to the titled
 * base screen and sets the title, then passes the activity and the inflated view to
 * OfflineShopDetail.
 */
package com.cyvaza.vip.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.base.FPCenterBaseTitleActivity;
import com.sdk.center.OfflineShopDetail;

/**
 * 描述：门店详情（extras storeId、brand），内容由 OfflineShopDetail 加载
 */
public class FPCenterOffineShopDetailActivity extends FPCenterBaseTitleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View detailView = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_offine_shop_detail, null);
        addViews(detailView);
        setTitle("门店详情");
        new OfflineShopDetail(this, detailView, this);
    }
}
