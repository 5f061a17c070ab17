/*
 * Gives one stable ID per install: getId reads it from KvStorage under idKey and, when it is
 * absent or empty, stores a new random UUID, so later calls return that same value.
 */
package com.sdk.identity;

import com.sdk.framework.FrameworkHolder;
import com.sdk.storage.KvStorage;

import java.util.UUID;

/**
 * 设备唯一标识（API 28 以上拿不到设备号时使用）：首次使用时生成一个随机ID，保存在键值存储里，之后一直使用它
 */
public class IdProvider {

    public static final String idKey = "mage_unique_id";

    /**
     * 框架已初始化（存储可用）时可以提供ID
     */
    public static boolean isSupported() {
        return FrameworkHolder.getInstance().getContext() != null;
    }

    /**
     * synchronized so two first calls in this process cannot each store a different UUID.
     */
    public static synchronized String getId() {
        String id = KvStorage.getInstance().getString(idKey);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            KvStorage.getInstance().putString(idKey, id);
        }
        return id;
    }
}
