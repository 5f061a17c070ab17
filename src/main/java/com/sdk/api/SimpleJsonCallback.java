/*
 * ResponseCallback for PostRequest2 that does nothing on a response and accepts any content, since
 * checkResponse always returns true.
 */
package com.sdk.api;

import com.sdk.callback.ResponseCallback;
import com.sdk.http.PostRequest2;

/**
 * 封装通用的回调接口
 */

public class SimpleJsonCallback extends ResponseCallback<PostRequest2>
{

    @Override
    public void onResponse(PostRequest2 request,String tag) {

    }

    @Override
    public boolean checkResponse(PostRequest2 request, String jsonOrSqlContent) {
        return true;
    }
}
