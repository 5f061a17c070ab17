/*
 * Plain data holder for one chat entry: a title, nickname, content, time, a count, a list of image
 * URLs and an extra string, each with a getter and a setter. The fields are public, so callers can
 * also read and write them directly. Unset fields stay null and count stays 0.
 */
package com.sdk.bean;

import java.util.ArrayList;

public class ChatInfo {

    /**
     * 标题
     */
    public String title;
    /**
     * 昵称
     */
    public String name;
    /**
     * 内容
     */
    public String content;
    /**
     * 时间
     */
    public String time;
    /**
     * 数量
     */
    public int count;
    /**
     * 图片地址列表
     */
    public ArrayList<String> imageUrls;

    /**
     * 额外字段
     */
    public String extra;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getContent() {
        return content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getImageUrls.
     */
    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
