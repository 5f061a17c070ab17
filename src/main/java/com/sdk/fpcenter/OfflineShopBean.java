/*
 * Holds one shop listing in eighteen public String fields covering identity, contact numbers,
 * address and region ids, brand, images, a service link and coordinates, each with a getter and
 * setter. Even numeric-looking values such as ids and coordinates are kept as text, so no parsing
 * or rounding happens here and any format errors surface only where callers convert them. toString
 * prints every field in declaration order for logging.
 */
package com.sdk.fpcenter;

public class OfflineShopBean {

    /**
     * shopId is a String, so comparing two shops must use equals rather than ==, which only checks
     * reference identity.
     */
    public String shopId;
    public String shopType;
    public String shopName;
    public String shopInfo;
    public String shopServerLevel;
    public String provinceId;
    public String cityId;
    public String address;
    public String phone;
    /**
     * Three separate numbers are kept in phone, mobile and mobile2; none falls back to another
     * when null.
     */
    public String mobile;
    public String mobile2;
    public String brand;
    /**
     * imageUrls is a single String, not a list; any splitting into separate URLs is left to the
     * caller.
     */
    public String imageUrls;
    public String serviceUrl;
    /**
     * Coordinates stay as text; a caller using Double.parseDouble(getLongitude()) gets
     * NumberFormatException on non-numeric text and NullPointerException when the field is null.
     */
    public String longitude;
    public String latitude;
    /**
     * pcImgUrl and mobileImgUrl are independent fields; nothing here picks one of them based on
     * the device.
     */
    public String pcImgUrl;
    public String mobileImgUrl;

    public String getAddress() {
        return address;
    }

    public String getBrand() {
        return brand;
    }

    public String getCityId() {
        return cityId;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile2() {
        return mobile2;
    }

    public String getMobileImgUrl() {
        return mobileImgUrl;
    }

    public String getPcImgUrl() {
        return pcImgUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopInfo() {
        return shopInfo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopServerLevel() {
        return shopServerLevel;
    }

    public String getShopType() {
        return shopType;
    }

    /**
     * Each value is wrapped in single quotes, so an unset field appears as 'null' in the output.
     */
    @Override
    public String toString() {
        return "FPCenterOfflineShopBean{" +
                "shopId='" + shopId + '\'' +
                ", shopType='" + shopType + '\'' +
                ", shopName='" + shopName + '\'' +
                ", shopInfo='" + shopInfo + '\'' +
                ", shopServerLevel='" + shopServerLevel + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", address='" + address + '\'' +
                ", phone='" + phone + '\'' +
                ", mobile='" + mobile + '\'' +
                ", mobile2='" + mobile2 + '\'' +
                ", brand='" + brand + '\'' +
                ", imageUrls='" + imageUrls + '\'' +
                ", serviceUrl='" + serviceUrl + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", pcImgUrl='" + pcImgUrl + '\'' +
                ", mobileImgUrl='" + mobileImgUrl + '\'' +
                '}';
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public void setMobileImgUrl(String mobileImgUrl) {
        this.mobileImgUrl = mobileImgUrl;
    }

    public void setPcImgUrl(String pcImgUrl) {
        this.pcImgUrl = pcImgUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopInfo(String shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopServerLevel(String shopServerLevel) {
        this.shopServerLevel = shopServerLevel;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }
}
