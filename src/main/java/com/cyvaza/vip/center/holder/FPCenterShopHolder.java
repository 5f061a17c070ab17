/*
 * Binds one row of the offline store list. findViews looks up the image and three text views and
 * makes the whole row clickable, and loadData fills them from the row's OfflineShopBean. A click
 * opens FPCenterOffineShopDetailActivity with the bean's shop id and brand as the storeId and
 * brand extras.
 */
package com.cyvaza.vip.center.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterNewOffineShopActivity;
import com.cyvaza.vip.center.activity.FPCenterOffineShopDetailActivity;
import com.sdk.fpcenter.OfflineShopBean;
import com.sdk.glide.ImageLoader;

/**
 * 线下门店列表的一行：图片、店名、地址、电话；点击进入门店详情
 */
public class FPCenterShopHolder extends MageViewHolderForActivity<FPCenterNewOffineShopActivity, OfflineShopBean> {

    public static final int LAYOUT_ID = R.layout.fp_center_shop_item;

    public ImageView shopImage;
    public TextView shopName;
    public TextView shopAddress;
    public TextView shopPhone;

    public FPCenterShopHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        shopImage = (ImageView) findViewById(R.id.fp_center_shop_image);
        shopName = (TextView) findViewById(R.id.fp_center_shop_name);
        shopAddress = (TextView) findViewById(R.id.fp_center_shop_address);
        shopPhone = (TextView) findViewById(R.id.fp_center_shop_phone);
        // The listener calls getData() when the click happens, not when findViews runs, so it uses
        // whichever bean is bound to the holder at that moment.
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FPCenterOffineShopDetailActivity.class);
                intent.putExtra("storeId", getData().getShopId());
                intent.putExtra("brand", getData().getBrand());
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Uses the view fields that findViews assigns, so findViews must have run before this; until
     * then the fields are null.
     */
    @Override
    public void loadData() {
        shopName.setText(getData().getShopName());
        shopAddress.setText(getData().getAddress());
        shopPhone.setText(getData().getPhone());
        // The image comes from the bean's mobile image URL through ImageLoader, bound to this
        // holder's activity.
        ImageLoader.with(getActivity()).load(getData().getMobileImgUrl()).into(shopImage);
    }
}
