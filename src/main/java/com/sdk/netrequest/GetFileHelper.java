/*
 * Downloads a file described by an HttpError: download builds a GET request for its url, and
 * executeDownload makes sure the save directory exists, applies the shared config from
 * NetRequestHelper and runs the request with a FileCallback writing into the save path under the
 * given file name. Each callback event is forwarded to that same HttpError object, and both
 * success and failure are passed to RequestRecorder first.
 */
package com.sdk.netrequest;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.sdk.http.HttpError;
import com.sdk.net.callback.FileCallback;
import com.sdk.http.HttpClient;
import com.sdk.log.Logger;
import com.sdk.record.RequestRecorder;
import com.sdk.response.Response2;

import java.io.File;

public class GetFileHelper extends NetRequestHelper {

    public static GetFileHelper instance;

    /**
     * Creates the shared instance while the static field is null and returns that instance on
     * later calls.
     */
    public static GetFileHelper getInstance(){
        if (instance == null)
            instance = new GetFileHelper();
        return instance;
    }

    public void download(HttpError error){
        GetRequest<File> request = HttpClient.get(error.getUrl());// 下载请求
        executeDownload(request , error);
    }

    private void executeDownload(GetRequest request , HttpError error){

        String filePath = error.getSavePath();
        File photoDirection = new File(filePath);
        // mkdirs also creates missing parent directories of the save path before the callback
        // writes into it.
        if (!photoDirection.exists())
            photoDirection.mkdirs();


        applyRequestConfig(request , error);

        // 回调接口
        request.execute(new FileCallback(filePath, error.getFileName()) {

            // 请求开始前回调
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                error.onStart();
            }

            // 下载进度回调
            @Override
            public void onDownloadProgress(Progress progress) {
                super.onDownloadProgress(progress);
                if (progress != null){
                    error.onProgress
                            (progress.h , progress.g ,progress.f , progress.i);
                }
            }

            // 请求结束回调
            @Override
            public void onFinish() {
                super.onFinish();
                error.onFinish();
            }


            @Override
            public void onError(Response2<File> response) {
                super.onError(response);

                RequestRecorder.getInstance().recordFile(error , response);
                if (response != null){
                    Throwable e = response.getException();
                    // A timeout is recognised by the exception's class name, e.g.
                    // java.net.SocketTimeoutException lower-cases to contain timeout, so onTimeout
                    // fires and onError with -10001 still follows.
                    if (e != null){
                        // 是否因为网络超时
                        if (e.getClass().getName().toLowerCase().contains("timeout"))
                            error.onTimeout();
                        error.onError(-10001, "网络错误!");
                        Logger.logError(e.getMessage());
                    }else{
                        error.onRawResponse(response.getRawResponse());
                        error.onError(-10000, response.getMessage());
                    }
                }else{
                    // A null response still reaches the caller, as code -10002.
                    error.onError(-10002, "请求出错了!");
                }
            }

            @Override
            public void onSuccess(Response2<File> response) {
                RequestRecorder.getInstance().recordFile(error , response);
                error.onRawResponse(response.getRawResponse());
                error.onSuccess(response.getBody());
            }


        });

    }
}
