/*
 * Serializable medal record with public fields for identity, type codes, unlock condition, images,
 * ownership flags and progress. Each field has plain getters or setters that neither validate nor
 * convert. Because the fields are public, code can also change them directly and bypass the
 * setters. toString writes out every field, which suits logging.
 */
package com.cyvaza.vip.framework.bean;

import java.io.Serializable;

/**
 * Every field is an int, String or boolean, so default Java serialization covers the whole object
 * without custom hooks.
 */
public class FPMedal implements Serializable {

    /**
     * Unset ints stay 0 and unset Strings stay null, so nothing here tells an unset value from a
     * real 0.
     */
    public int id;
    public int medalType;  //勋章类型
    public int actionId;  //操作id
    public int actionType;//活动类型
    public String name; //勋章名字
    /**
     * This class never compares reachNum with completion and never clamps either value.
     */
    public int reachNum; //达成条件数
    public String reachCon; //达成条件描述
    public String imageUrl;  //勋章地址
    public String imageUrlNo; //勋章底图地址
    public int status;  //状态
    public int createTime;
    public int updateTime;
    public int level;  //等级
    public String medalCustomType; //勋章自定义类型
    public boolean isHeightLevel; //是否是高等级升级
    /**
     * isHave is the only field with an explicit initializer. Since false is also the Java default,
     * a new medal always starts as not owned.
     */
    public boolean isHave = false; //当前用户是否拥有此勋章
    public int medalSubType;//勋章子类型
    public int sort;//排序字段
    public int completion;//完成进度


    public int getActionId() {
        return actionId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setMedalCustomType(String medalCustomType) {
        this.medalCustomType = medalCustomType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setMedalSubType(int medalSubType) {
        this.medalSubType = medalSubType;
    }

    public String getName() {
        return name;
    }

    public void setMedalType(int medalType) {
        this.medalType = medalType;
    }

    public void setReachNum(int reachNum) {
        this.reachNum = reachNum;
    }

    public int getMedalSubType() {
        return medalSubType;
    }

    public int getMedalType() {
        return medalType;
    }

    public String getReachCon() {
        return reachCon;
    }

    public int getReachNum() {
        return reachNum;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    /**
     * The boolean pairs isHave/setHave and isHeightLevel/setHeightLevel follow the bean is/set
     * pattern, so bean introspection sees properties named have and heightLevel rather than isHave
     * and isHeightLevel.
     */
    public boolean isHave() {
        return this.isHave;
    }

    public boolean isHeightLevel() {
        return this.isHeightLevel;
    }

    /**
     * String fields are wrapped in single quotes and nulls print as 'null'. For example, a fresh
     * medal with only id 3 set begins FPMedal{id=3, medalType=0, actionId=0, actionType=0,
     * name='null', ...
     */
    @Override
    public String toString() {
        return "FPMedal{" +
                "id=" + id +
                ", medalType=" + medalType +
                ", actionId=" + actionId +
                ", actionType=" + actionType +
                ", name='" + name + '\'' +
                ", reachNum=" + reachNum +
                ", reachCon='" + reachCon + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageUrlNo='" + imageUrlNo + '\'' +
                ", status=" + status +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", level=" + level +
                ", medalCustomType='" + medalCustomType + '\'' +
                ", isHeightLevel=" + isHeightLevel +
                ", isHave=" + isHave +
                ", medalSubType=" + medalSubType +
                ", sort=" + sort +
                ", completion=" + completion +
                '}';
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getCompletion() {
        return completion;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getImageUrlNo() {
        return imageUrlNo;
    }

    public int getLevel() {
        return level;
    }

    public String getMedalCustomType() {
        return medalCustomType;
    }

    /**
     * setSort, setStatus and setCompletion store the argument unchanged, so any int, including a
     * negative one, is accepted.
     */
    public void setSort(int i) {
        sort = i;
    }

    public void setStatus(int i) {
        status = i;
    }

    public void setUpdateTime(int updateTime_) {
        this.updateTime = updateTime_;
    }

    public void setImageUrl(String imgUrl) {
        imageUrl = imgUrl;
    }

    public void setImageUrlNo(String imageUrlNo) {
        this.imageUrlNo = imageUrlNo;
    }

    public void setCompletion(int i) {
        completion = i;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setReachCon(String reachCon) {
        this.reachCon = reachCon;
    }

    public void setHave(boolean have) {
        this.isHave = have;
    }

    /**
     * Only the flag changes here; level is a separate field and is not touched.
     */
    public void setHeightLevel(boolean level) {
        this.isHeightLevel = level;
    }
}
