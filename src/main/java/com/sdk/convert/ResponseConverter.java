/*
 * Turns a raw OkHttp response into a typed result, possibly throwing.
 */
package com.sdk.convert;

import okhttp3.Response;

/**
 * 把原始回复转换为结果对象（在网络线程执行）
 */
public interface ResponseConverter<T> {

    T convert(Response response) throws Throwable;
}
