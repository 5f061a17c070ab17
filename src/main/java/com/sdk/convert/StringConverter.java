/*
 * Reads the whole response body as one string.
 */
package com.sdk.convert;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 回复体转为字符串
 */
public class StringConverter implements ResponseConverter<String> {

    @Override
    public String convert(Response response) throws Throwable {
        ResponseBody body = response.body();
        // A response without a body yields null rather than throwing.
        return body == null ? null : body.string();
    }
}
