/*
 * Holds one medal record as plain public fields with matching getters and setters, and renders all
 * twelve fields through toString. Nothing is validated or derived: each setter assigns its
 * argument unchanged and each getter returns the stored value, so the fields can equally be read
 * or written directly. Unset int fields stay 0 and unset String fields stay null.
 */
package com.sdk.fpcenter;

/**
 * Declares no constructor, so Java's default no-argument one is the only way to create it, and
 * callers fill the fields afterwards.
 */
public class AchievementMedalBean {
    public int medalId;
    public int medalType;
    public int medalActionId;
    public int medalActionType;
    public String medalName;
    public int medalReachNum;
    public String medalImageUrl; //勋章图片地址
    /**
     * Kept apart from medalImageUrl; neither getter falls back to the other image field when one
     * of them is null.
     */
    public String medalImageUrlNo;
    public String medalReachCon;
    public int medalStatus;
    /**
     * Both time fields are plain int values; no unit or conversion is applied anywhere in this
     * class, so their meaning comes only from whoever sets them.
     */
    public int medalCreateTime;
    public int medalUpdateTime;


    public int getMedalActionId() {
        return medalActionId;
    }

    public int getMedalActionType() {
        return medalActionType;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public int getMedalId() {
        return medalId;
    }

    public void setMedalReachNum(int medalReachNum) {
        this.medalReachNum = medalReachNum;
    }

    public String getMedalImageUrlNo() {
        return medalImageUrlNo;
    }

    public void setMedalType(int medalType) {
        this.medalType = medalType;
    }

    public String getMedalReachCon() {
        return medalReachCon;
    }

    public int getMedalReachNum() {
        return medalReachNum;
    }

    public int getMedalStatus() {
        return medalStatus;
    }

    public int getMedalType() {
        return medalType;
    }



    public int getMedalUpdateTime() {
        return medalUpdateTime;
    }

    /**
     * Lists fields in declaration order under the prefix FPCenterAchievementMedalBean rather than
     * the class name. String fields are wrapped in single quotes, and a null String prints as
     * 'null' because string concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "FPCenterAchievementMedalBean{" +
                "medalId=" + medalId +
                ", medalType=" + medalType +
                ", medalActionId=" + medalActionId +
                ", medalActionType=" + medalActionType +
                ", medalName='" + medalName + '\'' +
                ", medalReachNum=" + medalReachNum +
                ", medalImageUrl='" + medalImageUrl + '\'' +
                ", medalImageUrlNo='" + medalImageUrlNo + '\'' +
                ", medalReachCon='" + medalReachCon + '\'' +
                ", medalStatus=" + medalStatus +
                ", medalCreateTime=" + medalCreateTime +
                ", medalUpdateTime=" + medalUpdateTime +
                '}';
    }

    public void setMedalActionId(int medalActionId) {
        this.medalActionId = medalActionId;
    }

    public void setMedalActionType(int medalActionType) {
        this.medalActionType = medalActionType;
    }


    public int getMedalCreateTime() {
        return medalCreateTime;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public String getMedalImageUrl() {
        return medalImageUrl;
    }

    public void setMedalStatus(int medalStatus) {
        this.medalStatus = medalStatus;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalUpdateTime(int medalUpdateTime) {
        this.medalUpdateTime = medalUpdateTime;
    }

    public void setMedalImageUrl(String medalImageUrl) {
        this.medalImageUrl = medalImageUrl;
    }

    public void setMedalImageUrlNo(String medalImageUrlNo) {
        this.medalImageUrlNo = medalImageUrlNo;
    }


    public void setMedalCreateTime(int medalCreateTime) {
        this.medalCreateTime = medalCreateTime;
    }

    public void setMedalReachCon(String medalReachCon) {
        this.medalReachCon = medalReachCon;
    }
}
