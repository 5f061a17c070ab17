/*
 * Logs one line per finished request under the tag MageRequest, but only while HttpError.enabled
 * is set; string and file responses share the same formatting. The instance is a lazily created
 * singleton whose getter is synchronized.
 */
package com.sdk.record;

import com.sdk.http.HttpError;
import com.sdk.log.Logger;
import com.sdk.response.Response2;

import java.io.File;

/**
 * 请求记录：调试开关打开时把每个请求的结果写到日志
 */
public class RequestRecorder {

    private static RequestRecorder instance;

    public static synchronized RequestRecorder getInstance() {
        if (instance == null)
            instance = new RequestRecorder();
        return instance;
    }

    public void recordString(HttpError request, Response2<String> response) {
        record(request, response);
    }

    public void recordFile(HttpError request, Response2<File> response) {
        record(request, response);
    }

    private void record(HttpError request, Response2 response) {
        if (!HttpError.enabled)
            return;
        // Uses the first case that applies: a null response, then the exception, then a missing
        // raw response, and otherwise the HTTP code and body. For example, a 200 response with the
        // body ok logs "200 ok".
        String result = response == null ? "null"
                : response.getException() != null ? String.valueOf(response.getException())
                : response.getRawResponse() == null ? "no response" : response.getRawResponse().code() + " " + response.getBody();
        Logger.debug("MageRequest", request + " -> " + result);
    }
}
