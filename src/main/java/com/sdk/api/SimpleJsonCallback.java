package com.sdk.api;

import com.sdk.handler.ResponseCallback;
import com.sdk.netrequest.PostRequest2;

/**
 * 封装通用的回调接口
 */

public class SimpleJsonCallback extends ResponseCallback<PostRequest2>
{

    @Override
    public void onComplete(PostRequest2 request,String tag) {

    }

    /**
     * Accepts every response, so content is never rejected at this stage.
     */
    @Override
    public boolean isValid(PostRequest2 request, String jsonOrSqlContent) {
        return true;
    }
}
