/*
 * Transport operations that take an HttpError as the request object, plus cancelling one request,
 * all requests with a tag, or everything.
 */
package com.sdk.api;

import com.sdk.http.HttpError;

/**
 * 传输层接口
 */
public interface RequestApi {

    void sendPost(HttpError request);

    void downloadFile(HttpError request);

    void postData(HttpError request);

    void getData(HttpError request);

    void cancelRequest(HttpError request);

    void cancelByTag(String tag);

    void cancelAll();
}
