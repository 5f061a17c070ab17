/*
 * Collects chat-message search criteria (keyword, timestamp, page size) through chainable setters,
 * and receives the found messages through the abstract deliver, with empty onStart and onFinish
 * hooks to override.
 */
package com.sdk.chat2;

import com.cyvaza.vip.framework.bean.chat.FPChatMessage;

import java.util.ArrayList;

/**
 * 消息检索条件构造器
 */
public abstract class MessageQuery<T extends MessageQuery> {
    //关键词
    public String keyword;
    public long timestamp;
    //每页大小
    public int pageSize = 15;

    public T setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // The unchecked cast lets a subclass that passes itself as T chain setters and keep its
        // own type.
        return (T) this;
    }

    public T setKeyword(String keyword) {
        this.keyword = keyword;
        return (T) this;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public T setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return (T) this;
    }


    public void onStart(String query) {

    }

    public abstract void deliver(ArrayList<FPChatMessage> data);

    public void onFinish() {

    }

}
