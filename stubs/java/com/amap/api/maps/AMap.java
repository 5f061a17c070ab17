/* Stand-in for com.amap.api.maps.AMap (AMap map SDK): keeps the camera position and the markers. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private CameraPosition cameraPosition;
    private final List<Marker> markers = new ArrayList<>();

    public void moveCamera(CameraUpdate update) { cameraPosition = update.position; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }
}
