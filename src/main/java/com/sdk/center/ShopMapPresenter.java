/*
 * Sets up the shop map screen: it looks up the distance text, address text and map view, and shows
 * the address passed in the launching intent. It implements the location listener, but its
 * callback body is empty.
 */
package com.sdk.center;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapView;
import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterOffineShopMapActivity;

public class ShopMapPresenter implements AMapLocationListener {
    public Context context;
    public FPCenterOffineShopMapActivity activity;
    public View rootView;
    public TextView addressText;
    public TextView kmText;
    public MapView mapView;

    public ShopMapPresenter(FPCenterOffineShopMapActivity a, Context c, View r) {
        activity = a;
        context = c;
        rootView = r;
        initViews();
    }

    private void initViews() {
        kmText = (TextView) rootView.findViewById(R.id.fp_center_shop_map_km);
        addressText = (TextView) rootView.findViewById(R.id.fp_center_shop_map_address);
        mapView = (MapView) rootView.findViewById(R.id.map);

        // Extras are read under the keys lat, long and address; a missing address extra gives
        // null, which setText shows as empty text.
        Intent intent = activity.getIntent();
        String lat = intent.getStringExtra("lat");
        String lon = intent.getStringExtra("long");
        String address = intent.getStringExtra("address");
        addressText.setText(address);

    }

    /**
     * Empty body, so a location update changes nothing on this screen.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }
}
