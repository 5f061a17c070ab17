/*
 * Receives the login outcome: onSuccess with the server's whichAction, or onFail with its message.
 */
package com.sdk.callback;

/**
 * 登录结果：whichAction 为 0 时需完善资料（注册），其余直接进入首页
 */
public interface LoginCallback {
    void onSuccess(int whichAction);

    void onFail(String msg);
}
