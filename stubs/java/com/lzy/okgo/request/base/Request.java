// Stand-in for OkGo's com.lzy.okgo.request.base.Request: builds the okhttp3 call, runs it on
// com.sdk.http.HttpClient's OkHttpClient (the app's renamed OkGo) and delivers onStart/onSuccess/
// onError/onFinish on the main looper; only convert() runs on the okhttp thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.sdk.http.HttpClient;
import com.sdk.net.callback.RequestCallback;
import com.sdk.response.Response2;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    public String url;
    public Object tag;
    public HttpHeaders headers = new HttpHeaders();
    public LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    public R params(Map<String, String> params) {
        this.params.putAll(params);
        return (R) this;
    }

    /** the method-specific part: url, query or body */
    protected abstract okhttp3.Request.Builder generateRequest();

    public void execute(final RequestCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        okhttp3.Request request;
        try {
            okhttp3.Request.Builder builder = generateRequest().tag(tag);
            for (Map.Entry<String, String> e : headers.headersMap.entrySet())
                builder.header(e.getKey(), e.getValue());
            request = builder.build();
        } catch (RuntimeException e) {
            deliver(main, callback, new Response2<T>(null, e, null));
            return;
        }
        HttpClient.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, new Response2<T>(null, e, null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // OkGo itself sends only 404 and 5xx codes to onError, with an HttpException, and
                // converts every other response before calling onSuccess. This stub sends any
                // non-2xx code to onError with no exception and never calls convert for it.
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(main, callback, new Response2<T>(null, null, response));
                    return;
                }
                try {
                    deliver(main, callback, new Response2<T>(callback.convert(response), null, response));
                } catch (Throwable t) {
                    deliver(main, callback, new Response2<T>(null, t, response));
                }
            }
        });
    }

    private void deliver(Handler main, final RequestCallback<T> callback, final Response2<T> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null && response.getRawResponse() != null && response.getRawResponse().isSuccessful())
                    callback.onSuccess(response);
                else
                    callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
