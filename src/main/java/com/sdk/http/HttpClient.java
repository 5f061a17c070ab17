/*
 * Builds OkGo GET and POST requests on rewritten URLs and owns one shared OkHttpClient whose
 * dispatcher cancels calls by tag or all at once.
 */
package com.sdk.http;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 网络客户端：创建 GET/POST 请求，持有 OkHttpClient，按 tag 取消。
 * 服务器地址是一个设置（系统属性 fateplus.server，如 http://127.0.0.1:8080），只在 resolve 读取：
 * 相对地址前面加上它，*.example 主机的绝对地址换成它的 scheme 和主机。
 */
public class HttpClient {

    public static final String SERVER_PROPERTY = "fateplus.server";

    private static HttpClient instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized HttpClient getInstance() {
        if (instance == null)
            instance = new HttpClient();
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<T>(resolve(url));
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<T>(resolve(url));
    }

    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // Without the property every URL, null included, passes through.
        if (server == null || server.isEmpty() || url == null)
            return url;
        if (url.startsWith("/"))
            return server + url;
        HttpUrl httpUrl = HttpUrl.parse(url);
        // Unparseable URLs pass through; for matching hosts the original scheme, host, port and
        // fragment are dropped.
        if (httpUrl == null || !httpUrl.host().endsWith(".example"))
            return url;
        String query = httpUrl.encodedQuery();
        return server + httpUrl.encodedPath() + (query == null ? "" : "?" + query);
    }

    public void cancelTag(Object tag) {
        // Tags are matched with equals in both queued and running calls; a null tag throws.
        for (Call call : okHttpClient.dispatcher().queuedCalls())
            if (tag.equals(call.request().tag()))
                call.cancel();
        for (Call call : okHttpClient.dispatcher().runningCalls())
            if (tag.equals(call.request().tag()))
                call.cancel();
    }

    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }
}
