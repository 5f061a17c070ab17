/*
 * Shows one store on a map and the straight-line distance from the user to it. The store's lat,
 * long and address arrive as string extras on the launching intent. onCreate centres the camera
 * there, shows the address and makes it copyable, starts a one-shot high-accuracy location request
 * and drops a marker at the store. When a fix arrives, onLocationChanged measures the distance to
 * the store and shows it in kilometres. The MapView is driven through the activity lifecycle
 * callbacks, and the location client is stopped and released in onDestroy.
 */
package com.cyvaza.vip.center.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.base.FPCenterBaseTitleActivity;

import org.json.JSONObject;

/**
 * 描述：线下门店
 *
 */
public class FPCenterOffineShopMapActivity extends FPCenterBaseTitleActivity implements AMapLocationListener {
    /**
     * 地图框架
     * 1.地图添加坐标
     * 2.获取当前坐标，计算距离
     */
    public AMap aMap;
    /**
     * Has to receive onCreate, onResume, onPause, onSaveInstanceState and onDestroy from this
     * activity, as the overrides below pass on.
     */
    public MapView mapView;
    public View contentView;
    /**
     * Created in startLocation and set back to null in onDestroy, which is why onDestroy checks it
     * first.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    public int locationRetryCount = 2;
    /**
     * Found in bindBackClick; it has to exist before the first location callback writes to it.
     */
    public TextView distanceText;
    public TextView addressText;

    @Override
    public void onResponse(JSONObject result) {
        super.onResponse(result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* --------------------------------------------- 初始化view ------------------------------------------------------*/
        contentView = LayoutInflater.from(this).inflate(R.layout.fp_center_activity_offine_shop_map, null);
        addViews(contentView);
        setTitle("路线");
        /* --------------------------------------------- 地图 ------------------------------------------------------*/
        mapView = contentView.findViewById(R.id.map);
        // Passing savedInstanceState lets the map restore what onSaveInstanceState stored.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // 移动地图
        String lat = getIntent().getStringExtra("lat");
        // The extras have to be decimal strings: Double.parseDouble throws on null or malformed
        // text, so a launch without them fails here.
        String lng = getIntent().getStringExtra("long");
        // Puts the camera on the store at zoom 15, tilt 0 and bearing 30.
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 15, 0, 30));
        aMap.moveCamera(cameraUpdate);
        /* --------------------------------------------- 绑定点击 ------------------------------------------------------*/
        bindBackClick();
        startLocation();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the request before destroying the client, then clears the field so it is not used
        // again.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /* --------------------------------------------- view初始化 ------------------------------------------------------*/
    private void bindBackClick() {
        distanceText = contentView.findViewById(R.id.fp_center_shop_map_km);
        addressText = contentView.findViewById(R.id.fp_center_shop_map_address);
        // Declared final so the click listener below can copy the same text that is displayed.
        final String address = getIntent().getStringExtra("address");
        addressText.setText(address);
        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the address puts it on the system clipboard.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(address);
            }
        });
    }

    /**
     * Rebuilt from the intent extras on each successful fix.
     */
    public LatLng shopLatLng = null;

    private void startLocation() {
        // Fixes from this client are delivered to onLocationChanged.
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式（Battery_Saving为低功耗模式（只用网络定位 ），Device_Sensors为仅设备模式（不支持室内环境的定位，仅用gps定位）），Hight_Accuracy为混合模式）
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        // 设置是否返回地址信息（默认返回地址信息）
        locationOption.setNeedAddress(true);
        // 设置是否只定位一次,默认为false
        locationOption.setOnceLocation(true);
        // 设置是否强制刷新WIFI，默认为强制刷新
        locationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置,默认为false，不允许模拟位置
        locationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒,默认为2000ms
        locationOption.setInterval(2000);
        // The options only take effect once set on the client, so this comes before startLocation.
        locationClient.setLocationOption(locationOption);

        // Because setOnceLocation is true, a single fix is delivered and the 2000 ms interval does
        // not cause repeats.
        locationClient.startLocation();

    }

    /* -------------------------------------------- 初始化 ------------------------------------------------------*/
    private void initViews() {
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("long");
                MarkerOptions options = new MarkerOptions();
                // An anchor of (1.3, 1.5) lies beyond the icon's right and bottom edges, so the
                // drawn icon sits up and to the left of the store point.
                options.anchor(1.3f, 1.5f);
                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_marker)));
                options.position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                Marker marker = aMap.addMarker(options);
                marker.setClickable(true);
                // The info window is shown at once rather than waiting for a tap.
                marker.showInfoWindow();

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix with any nonzero error code is dropped; with only one fix requested, the distance
        // then stays blank.
        if (aMapLocation.getErrorCode() != 0) {
            return;
        }
        LatLng starting = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());

        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("long");
        // The store position is parsed again from the intent rather than taken from the marker.
        shopLatLng=new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        showDistance(starting,shopLatLng);
    }

    private void showDistance(LatLng starting,LatLng destination) {
        // calculateLineDistance 返回米，换算成千米显示
        float distance = AMapUtils.calculateLineDistance(starting, destination) / 1000;
        distanceText.setText("当前位置距离目的地"+distance+"千米");
    }

    public void showRoute(LatLng starting, LatLng destination) {}
}
