package com.sdk.http;

/**
 * 框架请求（RequestFactory 创建的对象）
 */
public class HttpRequest extends HttpError<HttpRequest> {
}
