/*
 * Stand-in for com.amap.api.location.AMapLocationClientOption (AMap location SDK): holds the
 * options the callers set; the stand-in client reads needAddress.
 */
package com.amap.api.location;

/**
 * Only needAddress is ever read back; the mode, once, Wi-Fi scan, mock and interval settings are
 * stored but change nothing, unlike in the SDK, where they steer locating.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean needAddress = true;
    private boolean onceLocation;
    private boolean wifiActiveScan = true;
    private boolean mockEnable;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { locationMode = mode; return this; }
    public AMapLocationClientOption setNeedAddress(boolean v) { needAddress = v; return this; }
    public AMapLocationClientOption setOnceLocation(boolean v) { onceLocation = v; return this; }
    public AMapLocationClientOption setWifiActiveScan(boolean v) { wifiActiveScan = v; return this; }
    public AMapLocationClientOption setMockEnable(boolean v) { mockEnable = v; return this; }
    public AMapLocationClientOption setInterval(long v) { interval = v; return this; }
    public boolean isNeedAddress() { return needAddress; }
}
