/*
 * Holds one identity badge: an icon id, a name, a description and whether it has been claimed,
 * with accessors and a toString for logging.
 */
package com.sdk.fpcenter;

public class IdentityBean {
    public Integer imageId; //身份图标ID
    public String medalName; //身份名称
    public String medalDescribe; //身份描述
    public boolean acquisitionStatus; //是否被领取

    /**
     * imageId is an Integer, so this can return null; assigning that result to an int throws
     * NullPointerException.
     */
    public Integer getImageId() {
        return imageId;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getMedalName() {
        return medalName;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean; an instance never set reports
     * false.
     */
    public boolean isAcquisitionStatus() {
        return acquisitionStatus;
    }

    @Override
    public String toString() {
        return "FPCenterIdentityBean{" +
                "imageId=" + imageId +
                ", medalName='" + medalName + '\'' +
                ", medalDescribe='" + medalDescribe + '\'' +
                ", acquisitionStatus=" + acquisitionStatus +
                '}';
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public String getMedalDescribe() {
        return medalDescribe;
    }

    public void setMedalDescribe(String medalDescribe) {
        this.medalDescribe = medalDescribe;
    }

    public void setAcquisitionStatus(boolean acquisitionStatus) {
        this.acquisitionStatus = acquisitionStatus;
    }
}
