/* Stand-in for com.amap.api.maps.CameraUpdate (AMap map SDK): a camera move to a position. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) { this.position = position; }
}
