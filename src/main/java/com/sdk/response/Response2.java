/*
 * Holds the three parts given to the constructor in final fields, and any of them may be null.
 * getError returns the same value as getException, and getMessage gives the raw response's status
 * message, or null when there is no raw response.
 */
package com.sdk.response;

/**
 * 一次请求的结果：转换后的内容、异常（网络/转换）、原始回复
 */
public class Response2<T> {

    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    public Response2(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public T getBody() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public Throwable getError() {
        return exception;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    public String getMessage() {
        return rawResponse == null ? null : rawResponse.message();
    }
}
