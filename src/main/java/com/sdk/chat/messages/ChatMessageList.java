/*
 * Keeps a local, ordered list of chat messages on top of the generic live-adapter holder, working
 * on its inherited dataList. One comparator, created on first use, orders both incoming batches
 * and the whole list. insertMessages sorts only the incoming batch, so the full list stays ordered
 * only if that batch belongs at the given position; otherwise sortMessages must be called
 * afterwards.
 */
package com.sdk.chat.messages;

import com.cyvaza.vip.framework.bean.chat.FPChatMessage;
import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.comparator.ChatMessageComparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 用户扩展的，用来管理本地消息的
 */
public class ChatMessageList extends BaseLiveAdapterHolder<FPChatMessage, ChatMessageList> {

    /**
     * 消息比较器
     */
    public ChatMessageComparator comparator;

    // =============================================================================================
    // 初始化方法
    // =============================================================================================
    private ChatMessageComparator getComparator() {
        // Created on first use and reused; assigning the public field first replaces the ordering
        // used by both sort paths.
        if (comparator == null) {
            comparator = new ChatMessageComparator<>();
        }
        return comparator;
    }

    /**
     * 插入新的消息到列表中
     * 排序之后再插入
     */
    public void insertMessages(int position, ArrayList<FPChatMessage> arrayList) {
        // Collections.sort reorders the caller's list in place as a side effect; position must lie
        // within the list's bounds or addAll throws IndexOutOfBoundsException.
        Collections.sort(arrayList, getComparator());
        dataList.addAll(position, arrayList);
    }

    // =============================================================================================
    // 获取信息
    // =============================================================================================
    /**
     * 获取最后一条消息
     */
    public FPChatMessage getLastMessage() {
        // An empty list yields null rather than an exception, so callers must check.
        if (this.dataList.size() > 0) {
            return this.dataList.get(this.dataList.size() - 1);
        }
        return null;
    }

    // =============================================================================================
    // 静默更新
    // =============================================================================================
    /**
     * 将列表里的消息全部置为已读
     */
    public void markAllAsRead() {
        // Changes the message objects themselves and makes no notification call here.
        for (int i = 0; i < getSize(); i++) {
            getItem(i).setRead(true);
        }
    }

    // =============================================================================================
    // 排序
    // =============================================================================================
    /**
     * 消息排序
     */
    public void sortMessages() {
        Collections.sort(getDataList(), getComparator());
    }

}
