/*
 * Stand-in for com.amap.api.location.AMapLocation (AMap location SDK): one location result.
 * errorInfo is "success" for a fix, else the reason.
 */
package com.amap.api.location;

/**
 * Unlike the SDK class, which extends android.location.Location, this stub is a plain object whose
 * values are fixed by its constructors and setAddress.
 */
public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private double latitude;
    private double longitude;
    private String province = "";
    private String city = "";
    private String district = "";

    public AMapLocation(double latitude, double longitude) {
        this(0, "success");
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setAddress(String province, String city, String district) {
        this.province = province == null ? "" : province;
        this.city = city == null ? "" : city;
        this.district = district == null ? "" : district;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
}
