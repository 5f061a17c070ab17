/*
 * Holds one reply within a discussion: author profile, reply text, string timestamps, status, like
 * count, the viewer's like flag and an int talkInfoId. Unlike DiscussBean, it has no nested reply
 * list, page number or second-level flag. getDiscussId and getPraiseNum are aliases that return id
 * and agree. Every field has a plain setter with no checks.
 */
package com.sdk.talk2;

import com.sdk.profile2.UserProfile;

public class SecondDiscussBean {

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
     * 索引
     */
    private String index;
    /**
     * 回复内容
     */
    private String content;

    /**
     * 状态
     */
    private String status;

    /**
     * 讨论时间
     */
    private String discussTime;
    /**
     * 关联的讨论id
     */
    private int talkInfoId;
    /**
     * 点赞数量
     */
    private int agree;

    /**
     * Defaults to false until setAgreeStatus is called.
     */
    private boolean agreeStatus;

    public void setAgreeStatus(boolean agreeStatus) {
        this.agreeStatus = agreeStatus;
    }

    public void setTalkInfoId(int talkInfoId) {
        this.talkInfoId = talkInfoId;
    }

    public String getCreateTime() {
        return createTime;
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

    /**
     * Returns the same String as getId, so it is null until setId is called.
     */
    public String getDiscussId() {
        return getId();
    }

    /**
     * Alias for getAgree; it reports the same count.
     */
    public int getPraiseNum() {
        return getAgree();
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

    /**
     * Prints all eleven fields under a label that differs from the class name, with index and
     * numbers left unquoted.
     */
    @Override
    public String toString() {
        return "FPTalkSecondDiscussBean{" +
                "status='" + status + '\'' +
                ", createTime='" + createTime + '\'' +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", id='" + id + '\'' +
                ", index=" + index +
                ", content='" + content + '\'' +
                ", discussTime='" + discussTime + '\'' +
                ", talkInfoId=" + talkInfoId +
                ", agree=" + agree +
                ", fpUser=" + fpUser +
                ", agreeStatus=" + agreeStatus +
                '}';
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiscussTime(String discussTime) {
        this.discussTime = discussTime;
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

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public void setFpUser(UserProfile fpUser) {
        this.fpUser = fpUser;
    }
}
