/* Stand-in for com.amap.api.maps.model.BitmapDescriptor (AMap map SDK): a marker icon. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) { this.bitmap = bitmap; }
}
