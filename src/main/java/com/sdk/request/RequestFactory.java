/*
 * Creates request objects carrying a method name and passes them to RequestDispatcher for queuing,
 * tagging and cancelling. createRequest and createFormRequest throw MageRuntimeException until
 * FrameworkHolder holds a Context. Callers create a request, configure it, then hand it to
 * enqueue.
 */
package com.sdk.request;

import syvelio.mage.exceptions.MageRuntimeException;

import com.sdk.dispatch.RequestDispatcher;
import com.sdk.framework.FrameworkHolder;
import com.sdk.http.HttpRequest;
import com.sdk.http.PostRequest2;

/**
 * 网络请求工厂
 */

public class RequestFactory {

    /**
     * 设置网络请求标签
     */
    public static void setTag(String tag){
        RequestDispatcher.setTag(tag);
    }

    /**
     * 创建一个下载请求
     */
    public static HttpRequest downloadRequest(){
        // Unlike the other factory methods, this builds the request directly, without checking
        // that FrameworkHolder holds a Context.
        return new HttpRequest().setMethod("DOWNLOAD");
    }

    /**
     * 创建一个get请求
     * @return 框架请求
     */
    public static HttpRequest getRequest() {
        return createRequest("GET");
    }

    /**
     * 创建一个post请求
     * @return 框架请求
     */
    public static HttpRequest postRequest() {
        return createRequest("POST");
    }

    /**
     * 创建一个post表单请求
     * @return 框架请求
     */
    public static PostRequest2 postFormRequest() {
        return createFormRequest("POST");
    }

    /**
     * 创建一个上传请求
     * @return 框架请求
     */
    public static HttpRequest uploadRequest() {
        // Uses the method string "UPLOAD" rather than a standard HTTP verb.
        return createRequest("UPLOAD");
    }

    /**
     * 将请求追加到队列中去，进行请求
     * @param request 框架请求
     */
    public static void enqueue(HttpRequest request){
        RequestDispatcher.enqueue(request);
    }

    /**
     * 创建一个请求（GET，需要时再 post()）
     */
    public static HttpRequest createRequest() {
        // Same result as getRequest: the method defaults to GET.
        return createRequest("GET");
    }

    /**
     * 创建一个请求
     * @param method 请求方法
     * @return 框架请求
     */
    public static HttpRequest createRequest(String method) {
        // A null Context means the framework has not been set up, so creation fails with
        // MageRuntimeException instead of returning a request.
        if(FrameworkHolder.getInstance().getContext() == null){
            throw new MageRuntimeException("创建之前请先初始mage框架");
        }

        HttpRequest result = new HttpRequest();
        // The method string is stored as given, with no validation. For example, postRequest
        // passes "POST".
        result.setMethod(method);
        return result;
    }

    /**
     * 创建一个请求
     * @param method 请求方法
     * @return 框架请求
     */
    public static PostRequest2 createFormRequest(String method) {
        if(FrameworkHolder.getInstance().getContext() == null){
            throw new MageRuntimeException("创建之前请先初始mage框架");
        }

        // Same guard and steps as createRequest, but returns a PostRequest2 for form posts.
        PostRequest2 result = new PostRequest2();
        result.setMethod(method);
        return result;
    }

    /**
     * 取消所有请求
     */
    public static void cancelAll() {
        RequestDispatcher.cancelAll();
    }
}
