/*
 * Sends a POST request described by an HttpError and turns its outcome into calls on that same
 * object: post builds the request for the url, and executePost applies the shared config from
 * NetRequestHelper and runs it with a StringCallback. Success and failure are both passed to
 * RequestRecorder before the HttpError hears of them, and progress events are forwarded with four
 * fields of the progress object.
 */
package com.sdk.netrequest;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.sdk.http.HttpError;
import com.sdk.net.callback.StringCallback;
import com.sdk.http.HttpClient;
import com.sdk.log.Logger;
import com.sdk.record.RequestRecorder;
import com.sdk.response.Response2;

/**
 * POST请求管理者
 */
public class PostRequestHelper extends NetRequestHelper {

    public static PostRequestHelper instance;

    /**
     * Returns the static instance, creating it only while the field is null.
     */
    public static PostRequestHelper getInstance(){
        if (instance == null)
            instance = new PostRequestHelper();
        return instance;
    }

    public void post(HttpError error){
        PostRequest<String> request = HttpClient.post(error.getUrl());// post请求
        executePost(request , error);
    }


    private void executePost(PostRequest<String> request, HttpError error){

        applyRequestConfig(request , error);

        // 回调接口
        request.execute(new StringCallback() {


            // 请求开始前回调
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                error.onStart();
            }

            @Override
            public void onSuccess(Response2<String> response) {
                RequestRecorder.getInstance().recordString(error , response);
                // The raw response reaches the HttpError before the body does.
                error.onRawResponse(response.getRawResponse());
                error.onSuccess(response.getBody());
            }

            // 请求结束回调
            @Override
            public void onFinish() {
                super.onFinish();
                error.onFinish();
            }

            @Override
            public void onError(Response2<String> response) {
                super.onError(response);
                RequestRecorder.getInstance().recordString(error , response);
                // Failures split three ways: an exception gives -10001, preceded by onTimeout when
                // its class name contains timeout, e.g. SocketTimeoutException; no exception gives
                // the raw response and -10000 with the response message; a null response gives
                // -10002.
                if (response != null) {
                    Throwable e = response.getException();
                    if (e != null) {
                        // 是否因为网络超时
                        if (e.getClass().getName().toLowerCase().contains("timeout"))
                            error.onTimeout();
                        error.onError(-10001, "网络错误!");
                        Logger.logError(e.getMessage());
                    } else {
                        error.onRawResponse(response.getRawResponse());
                        error.onError(-10000, response.getMessage());
                    }
                }else{
                    error.onError(-10002, "请求出错了!");
                }
            }


            // 进度回调
            @Override
            public void onDownloadProgress(Progress progress) {
                super.onDownloadProgress(progress);
                if (progress != null){
                    error.onProgress
                            (progress.h , progress.g ,progress.f , progress.i);
                }
            }

        });


    }
}
