/*
 * Gives RequestCallback's progress, start, cache and finish hooks empty defaults, and an onError
 * that logs the response's error. onSuccess and the conversion from ResponseConverter are left to
 * subclasses.
 */
package com.sdk.net.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.sdk.log.ErrorLogger;
import com.sdk.response.Response2;

public abstract class AbstractRequestCallback<T> implements RequestCallback<T>
{

    public void onUploadProgress(Progress progress)
    {
    }

    public void onStart(Request<T, ? extends Request> request)
    {
    }

    public void onError(Response2<T> response)
    {
        // A download can fail with no response at all.
        if (response != null)
            ErrorLogger.log(response.getError());
    }

    public void onDownloadProgress(Progress progress)
    {
    }

    public void onCacheSuccess(Response2<T> response)
    {
    }

    public void onFinish()
    {
    }


}
