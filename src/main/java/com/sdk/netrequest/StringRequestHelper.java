/*
 * Implements RequestApi on the shared request config: sendPost and downloadFile hand the HttpError
 * to the PostRequestHelper and GetFileHelper singletons, while getData and postData build GET and
 * POST requests for the url and run them through this class's own executeGet and executePost. Both
 * record each outcome with RequestRecorder, then forward start, success, finish and error events
 * to the same HttpError. Cancelling goes through HttpClient by tag, so a request can be cancelled
 * on its own only if applyRequestConfig gave it a non-empty tag.
 */
package com.sdk.netrequest;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.sdk.api.RequestApi;
import com.sdk.http.HttpError;
import com.sdk.net.callback.StringCallback;
import com.sdk.http.HttpClient;
import com.sdk.log.Logger;
import com.sdk.record.RequestRecorder;
import com.sdk.response.Response2;

/**
 * 字符串网络请求
 */
public class StringRequestHelper extends NetRequestHelper implements RequestApi {

    public static StringRequestHelper instance;

    /**
     * Creates the shared instance while the field is null and returns it on later calls.
     */
    public static StringRequestHelper getInstance(){
        if (instance == null)
            instance = new StringRequestHelper();
        return instance;
    }

    @Override
    public void sendPost(HttpError error){
        // Unlike postData, this path forwards download progress events and does not log the
        // request url on failure.
        PostRequestHelper.getInstance().post(error);
    }


    @Override
    public void downloadFile(HttpError error) {
        GetFileHelper.getInstance().download(error);
    }

    @Override
    public void postData(HttpError error) {
        PostRequest<String> request = HttpClient.post(error.getUrl());// post请求
        executePost(request , error);
    }

    @Override
    public void getData(HttpError error) {
        GetRequest<String> request = HttpClient.get(error.getUrl());// get请求
        executeGet(request , error);
    }

    @Override
    public void cancelByTag(String tag) {
        // The cast to Object picks the cancelTag(Object) overload.
        HttpClient.getInstance().cancelTag((Object) tag);
    }

    @Override
    public void cancelAll() {
        HttpClient.getInstance().cancelAll();
    }

    /**
     * 执行请求
     */
    private void executeGet(GetRequest<String> request, HttpError error){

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
                // Failures are logged with the url, then split by cause: an exception gives
                // -10001, preceded by onTimeout when its lower-cased class name contains timeout;
                // no exception gives the raw response and -10000 with the response message; a null
                // response gives -10002. Unlike executePost, the exception message itself is not
                // logged here.
                if (error != null){
                    Logger.logError("出错请求：" + error.getUrl());
                    if (response != null) {
                        Throwable e = response.getException();
                        if (e != null) {
                            // 是否因为网络超时
                            if (e.getClass().getName().toLowerCase().contains("timeout"))
                                error.onTimeout();

                            error.onError(-10001, "网络错误!");
                        } else {
                            error.onRawResponse(response.getRawResponse());
                            error.onError(-10000, response.getMessage());
                        }
                    }else{
                        error.onError(-10002, "请求出错了!");
                    }
                }
            }

        });

    }



    /**
     * Upload files from the HttpError take effect here and not in executeGet, since
     * applyRequestConfig adds them only to a BodyRequest, which OkGo's PostRequest is and
     * GetRequest is not.
     */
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
                // Recording happens before the HttpError hears of success, and the raw response
                // reaches it before the body.
                RequestRecorder.getInstance().recordString(error , response);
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
                // Same split as in executeGet, except that the exception message is also logged
                // after onError.
                if (error != null){
                    Logger.logError("出错请求：" + error.getUrl());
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
            }

        });


    }

    @Override
    public void cancelRequest(HttpError error) {
        // Cancels every request carrying this HttpError's tag, including others that share the
        // same tag.
        cancelByTag(error.getTag());
    }
}
