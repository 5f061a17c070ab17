package com.sdk.cache;

import com.sdk.task.NioMessageWrapper;

import java.util.concurrent.ConcurrentHashMap;

/** The messages being sent over NIO, by id, until their result has been handled. */
public class MessageWrapperCache {
    private static final ConcurrentHashMap<String, NioMessageWrapper> WRAPPERS = new ConcurrentHashMap<>();

    public static void put(NioMessageWrapper wrapper) {
        WRAPPERS.put(wrapper.getId(), wrapper);
    }

    public static NioMessageWrapper get(String id) {
        return WRAPPERS.get(id);
    }

    public static void remove(String id) {
        WRAPPERS.remove(id);
    }
}
