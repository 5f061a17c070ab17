/*
 * Every method has an empty or pass-through default, so subclasses override only the hooks they
 * need. Each of the chains checkResponse to isSessionValid, onResponse to onSuccess, and onError
 * to onRequestFailed to onFailure can be cut at any link by overriding it.
 */
package com.sdk.callback;

import com.sdk.http.HttpError;

/**
 * 请求回调：HttpError 把传输层的结果转到这里。
 * 回复先经 checkResponse，通过后到 onResponse(默认转 onSuccess)；
 * 传输错误到 onError -> onRequestFailed -> onFailure，并通知 onError(request)。
 */
public abstract class ResponseCallback<T extends HttpError> {

    /** 发出本回调的请求（send 时设置） */
    public T owner;

    public T getOwner() {
        return owner;
    }

    /** 最近一次回复的 HTTP 状态码 */
    public int getHttpCode() {
        // Reports 0 while no owner is set, e.g. before the request is sent.
        return owner == null ? 0 : owner.getHttpCode();
    }

    public int getStatusCode() {
        return getHttpCode();
    }

    public void cancel() {
        // Without an owner there is nothing to cancel, and the call does nothing.
        if (owner != null)
            owner.cancel();
    }

    /** 发送前校验，false 时不发送 */
    public boolean validate(T request) {
        return true;
    }

    public boolean checkResponse(T request, String body) {
        return isSessionValid(request, body);
    }

    public boolean isSessionValid(T request, String body) {
        return true;
    }

    public void onResponse(T request, String body) {
        onSuccess(request, body);
    }

    public void onSuccess(T request, String body) {
    }

    /** checkResponse 未通过的回复 */
    public boolean onFailure(T request, String body) {
        return false;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onTimeout() {
    }

    /** 传输错误：-10001 网络不可用，-10000 HTTP错误，-10002 其它 */
    public void onError(int code, String message) {
        // Both paths run in order: first the code and message chain down to onFailure, then
        // onError with the owner, which is null if none was set.
        onRequestFailed(code, message);
        onError(owner);
    }

    public void onError(T request) {
    }

    public void onRequestFailed(int code, String message) {
        onFailure(code, message);
    }

    public void onFailure(int code, String message) {
    }
}
