/*
 * Stamps a shared static tag on each enqueued request, then sends it with its own stored callback.
 */
package com.sdk.dispatch;

import com.sdk.http.HttpRequest;
import com.sdk.netrequest.StringRequestHelper;

/**
 * 请求队列：给之后入队的请求打上标签并发出，取消全部请求
 */
public class RequestDispatcher {

    private static String tag;

    public static void setTag(String tag) {
        RequestDispatcher.tag = tag;
    }

    public static void enqueue(HttpRequest request) {
        // While no tag is set, requests keep their own.
        if (tag != null)
            request.setTag(tag);
        request.send(request.getCallback());
    }

    public static void cancelAll() {
        StringRequestHelper.getInstance().cancelAll();
    }
}
