/* Stand-in for com.amap.api.maps.model.Marker (AMap map SDK): a marker added to the map. */
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private boolean clickable;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) { this.options = options; }

    public void setClickable(boolean clickable) { this.clickable = clickable; }
    public void showInfoWindow() { infoWindowShown = true; }
}
