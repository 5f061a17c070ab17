/*
 * Defines the hooks a request reports through: start, upload and download progress, cache success,
 * success, error and finish. These sit on top of ResponseConverter's conversion of a raw response
 * into T.
 */
package com.sdk.net.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.sdk.convert.ResponseConverter;
import com.sdk.response.Response2;

/**
 * 请求回调
 */
public interface RequestCallback<T> extends ResponseConverter<T>
{
    void onUploadProgress(Progress progress);                //上传过程中的进度

    void onStart(Request<T, ? extends Request> request);     //请求开始的时候调用

    /**
     * AbstractRequestCallback's default accepts a null response here.
     */
    void onError(Response2<T> response);

    void onDownloadProgress(Progress progress);              //下载过程中的进度

    void onSuccess(Response2<T> response);                   //请求成功的时候回调

    void onCacheSuccess(Response2<T> response);              //缓存成功的时候回调

    void onFinish();                                         //请求结束的时候调用
}
