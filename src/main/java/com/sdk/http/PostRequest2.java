package com.sdk.http;

/**
 * 表单 POST 请求（参数以表单编码发送）
 */
public class PostRequest2 extends HttpRequest {
}
