/*
 * Holds a brief user profile with the same thirteen fields as LikeMeBean, each with a getter and
 * setter, but with no toString override, so printing it shows only Object's default class name and
 * hash code.
 */
package com.sdk.fpcenter;

public class UserBriefBean {

    /**
     * Neither this class nor LikeMeBean extends the other, so converting between them means
     * copying the fields one by one.
     */
    public String uid;
    public String monologue;
    public int level;
    public String nickName;
    public int sex;
    public String photo;
    public int likeStatus;
    /**
     * cityId and cityName are independent; setting one does not update the other, and the same
     * holds for the province pair.
     */
    public int cityId;
    public int provinceId;
    public int age;
    public int status;
    public String provinceName;
    public String cityName;

    public int getAge() {
        return age;
    }

    public void setMonologue(String monologue) {
        this.monologue = monologue;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Its parameter is named cityName but is stored in provinceName; the cityName field is
     * untouched here and has its own setter, setCityName.
     */
    public void setProvinceName(String cityName) {
        this.provinceName = cityName;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProvinceName() {
        return provinceName;
    }


    public String getPhoto() {
        return photo;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLevel() {
        return level;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMonologue() {
        return monologue;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
