/*
 * Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK, an outside service).
 * A fix comes from the platform's LocationManager (last known location of any provider), the
 * address from android.location.Geocoder; one result is delivered on the main looper per
 * startLocation() unless stopLocation() or onDestroy() comes first. Without a fix (or, when an address is asked for, without one) the result
 * carries an error instead of "success".
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {

    private Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        final AMapLocation result = locate();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) listener.onLocationChanged(result);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, "缺少定位权限");
        }
        if (best == null) return new AMapLocation(4, "定位失败");
        AMapLocation result = new AMapLocation(best.getLatitude(), best.getLongitude());
        if (option.isNeedAddress()) {
            try {
                List<Address> list = Geocoder.isPresent()
                        ? new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1) : null;
                Address a = list == null || list.isEmpty() ? null : list.get(0);
                if (a == null || a.getLocality() == null || a.getLocality().isEmpty()) return new AMapLocation(5, "地址解析失败");
                result.setAddress(a.getAdminArea(), a.getLocality(), a.getSubLocality());
            } catch (Exception e) {
                return new AMapLocation(5, "地址解析失败");
            }
        }
        return result;
    }
}
