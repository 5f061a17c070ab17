/*
 * Holds one top-level discussion entry: author profile, text, string timestamps, status, like
 * count, the viewer's like flag and a list of SecondDiscussBean replies. Every field is set
 * through a plain setter with no checks. Some getters are aliases: getPraiseNum returns agree, and
 * getSecondDiscussList returns the same list reference as getSecondDiscussBeans. toString reports
 * every field except pageNum.
 */
package com.sdk.talk2;

import com.sdk.profile2.UserProfile;

import java.util.ArrayList;

public class DiscussBean {

    private String createTime;

    private String lastUpdateTime;
    /**
     * 用户资料
     */
    private UserProfile fpUser;
    /**
     * id
     */
    private String id;
    /**
     * 状态
     */
    private String status;
    /**
     * Stored as an int, unlike the String id above.
     */
    private int talkInfoId;
    /**
     * 位置
     */
    private String index;
    /**
     * 内容
     */
    private String content;
    /**
     * 讨论时间
     */
    private String discussTime;
    /**
     * 点赞数
     */
    private int agree;

    /**
     * 评论列表
     */
    private ArrayList<SecondDiscussBean> secondDiscussBeans;

    /**
     * The boolean fields default to false and the int fields to 0 when no setter has been called.
     */
    private boolean isSecond;

    private boolean agreeStatus;

    public void setAgreeStatus(boolean agreeStatus) {
        this.agreeStatus = agreeStatus;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Declared after its setter and left out of toString.
     */
    private int pageNum;

    public void setTalkInfoId(int talkInfoId) {
        this.talkInfoId = talkInfoId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public ArrayList<SecondDiscussBean> getSecondDiscussBeans() {
        return secondDiscussBeans;
    }

    /**
     * Alias kept alongside getSecondDiscussBeans; both return the identical reference.
     */
    public ArrayList<SecondDiscussBean> getSecondDiscussList() {
        return getSecondDiscussBeans();
    }

    /**
     * Alias for getAgree, so the like count and praise count cannot differ.
     */
    public int getPraiseNum() {
        return getAgree();
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getStatus() {
        return status;
    }

    public int getTalkInfoId() {
        return talkInfoId;
    }

    public boolean isAgreeStatus() {
        return agreeStatus;
    }

    public boolean isSecond() {
        return isSecond;
    }

    /**
     * The printed label differs from the class name; fpUser and the reply list are rendered
     * through their own toString, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "FPTalkDiscussBean{" +
                "status='" + status + '\'' +
                ", createTime='" + createTime + '\'' +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", id='" + id + '\'' +
                ", talkInfoId=" + talkInfoId +
                ", index=" + index +
                ", content='" + content + '\'' +
                ", discussTime='" + discussTime + '\'' +
                ", agree=" + agree +
                ", fpUser=" + fpUser +
                ", secondDiscussBeans=" + secondDiscussBeans +
                ", agreeStatus=" + agreeStatus +
                ", isSecond=" + isSecond +
                '}';
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSecond(boolean second) {
        isSecond = second;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDiscussTime() {
        return discussTime;
    }

    public UserProfile getFpUser() {
        return fpUser;
    }

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public int getAgree() {
        return agree;
    }

    public String getContent() {
        return content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiscussTime(String discussTime) {
        this.discussTime = discussTime;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public void setFpUser(UserProfile fpUser) {
        this.fpUser = fpUser;
    }

    public void setSecondDiscussBeans(ArrayList<SecondDiscussBean> secondDiscussBeans) {
        this.secondDiscussBeans = secondDiscussBeans;
    }
}
