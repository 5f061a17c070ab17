/*
 * Holds one user profile entry: id, nickname, photo, monologue, level, sex, age, status, like
 * status, and province and city given both as ids and as names. Every accessor reads or writes
 * exactly one field with no check, and toString prints all thirteen fields for logging.
 */
package com.sdk.fpcenter;

public class LikeMeBean {

    public String uid;
    public String monologue;
    public int level;
    public String nickName;
    /**
     * sex, likeStatus and status are plain int codes; no constants or checks in this class limit
     * their values.
     */
    public int sex;
    public String photo;
    public int likeStatus;
    /**
     * City and province ids and names are stored separately; setting an id never updates the
     * matching name, so callers must keep each pair consistent themselves.
     */
    public int cityId;
    public int provinceId;
    /**
     * age is set directly and never computed here from any other field.
     */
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

    public int getLevel() {
        return level;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getMonologue() {
        return monologue;
    }

    public String getNickName() {
        return nickName;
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

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * Some labels differ from the field names: cityId prints as cityid, provinceId as provinceid,
     * provinceName as pName and cityName as CName, so log searches must use these labels. A null
     * String prints as 'null'.
     */
    @Override
    public String toString() {
        return "FPCenterLikeMeBean{" +
                "uid='" + uid + '\'' +
                ", monologue='" + monologue + '\'' +
                ", level=" + level +
                ", nickName='" + nickName + '\'' +
                ", sex=" + sex +
                ", photo='" + photo + '\'' +
                ", likeStatus=" + likeStatus +
                ", cityid=" + cityId +
                ", provinceid=" + provinceId +
                ", age=" + age +
                ", status=" + status +
                ", pName='" + provinceName + '\'' +
                ", CName='" + cityName + '\'' +
                '}';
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

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
