/*
 * Carries one request's method, URL, params, carrier and callback, and runs its lifecycle. send()
 * runs the checks, then hands the object to StringRequestHelper; the transport reports back
 * through onStart, onRawResponse, onSuccess, onError or onTimeout, and onFinish, which forward to
 * the callback. Results are dropped once cancel() is called, and the many same-effect setters
 * return self() so chains keep the type R.
 */
package com.sdk.http;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import syvelio.mage.exceptions.MageCommonException;

import com.sdk.callback.ResponseCallback;
import com.sdk.log.ErrorLogger;
import com.sdk.log.Logger;
import com.sdk.netrequest.StringRequestHelper;
import com.sdk.request2.RequestValidator;
import com.sdk.session.UserSession;
import com.sdk.token.TokenRegistry;
import com.sdk.token.TokenStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 框架请求：描述、参数、载体和回调，send() 经校验、Token拦截后交给 StringRequestHelper 发出，
 * 结果由传输层回到 onStart/onSuccess/onError/onFinish 再转给回调。
 * 同一对象在调用方以 HttpError / HttpRequest / PostRequest2 出现；R 为链式调用返回的类型。
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class HttpError<R extends HttpError> {

    /** 调试日志开关（Application 启动时打开） */
    public static boolean enabled = false;

    // send() matches this exactly: "GET" is fetched, "DOWNLOAD" downloaded, and anything else,
    // including "get" or "POST", is posted.
    public String method = "GET";
    public String url;
    public String description;
    // Default tag; RequestDispatcher replaces it while its shared tag is set.
    public String tag = "MageRequest";
    // Insertion-ordered; adding a key again replaces the value but keeps its first position, and a
    // null value is stored as is.
    public Map<String, String> params = new LinkedHashMap<>();
    public Map<String, ArrayList<File>> uploadFiles = new HashMap<>();
    public String savePath;
    public String fileName;
    public Activity activity;
    public Fragment fragment;
    public Context context;
    public ResponseCallback callback;
    // running is set by send() and cleared by finish(); canceled is reset by every send(), so
    // retry() after cancel() makes results arrive again.
    public boolean silent, running, canceled;
    // Status from the last onRawResponse; 0 until a response arrives.
    public int httpCode;
    public String tokenParamName;

    public R self() {
        // The cast is unchecked: R must be this object's class or a supertype of it, or the
        // caller's assignment fails with ClassCastException.
        return (R) this;
    }

    public R setMethod(String method) {
        this.method = method;
        return self();
    }

    public R setUrl(String url) {
        this.url = url;
        return self();
    }

    public R url(String url) {
        return setUrl(url);
    }

    public R setDescription(String description) {
        this.description = description;
        return self();
    }

    public R setDesc(String description) {
        return setDescription(description);
    }

    public R setRequestDesc(String description) {
        return setDescription(description);
    }

    public R setTag(String tag) {
        this.tag = tag;
        return self();
    }

    public R addParam(String key, String value) {
        params.put(key, value);
        return self();
    }

    /** 公共参数：当前用户 uid，本地有短Token时带上 token */
    public R addCommonParams() {
        addParam("uid", UserSession.getInstance().getUid());
        // Reads the short token of the default store: uid is always added, even if null, but token
        // only when non-empty.
        String token = TokenRegistry.getInstance().getStore(TokenStore.defaultStoreName).getShortTokenInfo().getValue();
        if (token != null && token.length() > 0)
            addParam("token", token);
        return self();
    }

    public R withDefaultParams() {
        return addCommonParams();
    }

    // Like beginParams, prepare, create, build and noCache below, this returns self() without
    // changing anything.
    public R withParams() {
        return self();
    }

    public R beginParams() {
        return self();
    }

    public R prepare() {
        return self();
    }

    public R create() {
        return self();
    }

    public R build() {
        return self();
    }

    public R noCache() {
        return self();
    }

    public R post() {
        return setMethod("POST");
    }

    // Only switches the method, exactly as post() does.
    public R asFormRequest() {
        return setMethod("POST");
    }

    /** 不弹出错误提示 */
    public R setSilent() {
        silent = true;
        return self();
    }

    /** 载体：Activity、Fragment 或 Context */
    public R bind(Object carrier) {
        // The first matching check wins: an Activity, itself a Context, lands in activity, not
        // context; null or other types change nothing, and earlier carriers are not cleared.
        if (carrier instanceof Activity)
            activity = (Activity) carrier;
        else if (carrier instanceof Fragment)
            fragment = (Fragment) carrier;
        else if (carrier instanceof Context)
            context = (Context) carrier;
        return self();
    }

    public R bindActivity(Activity activity) {
        return bind(activity);
    }

    public R attach(Activity activity) {
        return bind(activity);
    }

    public R bindFragment(Fragment fragment) {
        return bind(fragment);
    }

    public R bindLifecycle(Fragment fragment) {
        return bind(fragment);
    }

    public R setContext(Context context) {
        return bind(context);
    }

    public R bindContext(Context context) {
        return bind(context);
    }

    public R enqueue(ResponseCallback callback) {
        return send(callback);
    }

    public R execute(ResponseCallback callback) {
        return send(callback);
    }

    public R execute() {
        return send(null);
    }

    /** 校验 -> Token拦截(回调的 validate) -> 按方法交给传输层 */
    public R send(ResponseCallback callback) {
        this.callback = callback;
        // owner is set before the checks so validate and the later callbacks can reach this
        // request.
        if (callback != null)
            callback.owner = this;
        canceled = false;
        // running is set before the checks, and the early returns below leave it set with no
        // finish() call.
        running = true;
        try {
            // A false result or a MageCommonException stops sending; the exception is only logged,
            // and the callback hears nothing.
            if (!RequestValidator.validate(this))
                return self();
        } catch (MageCommonException e) {
            ErrorLogger.log(e);
            return self();
        }
        // A null callback skips this check and the request still goes out.
        if (callback != null && !callback.validate(this))
            return self();

        if ("GET".equals(method))
            StringRequestHelper.getInstance().getData(this);
        else if ("DOWNLOAD".equals(method))
            StringRequestHelper.getInstance().downloadFile(this);
        else
            StringRequestHelper.getInstance().postData(this);
        return self();
    }

    public void retry() {
        send(callback);
    }

    public void resend() {
        retry();
    }

    public void cancel() {
        // Only sets the flag; the transport call is not stopped here, but onSuccess, onError and
        // onTimeout then skip the callback.
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isRetryable() {
        return true;
    }

    public void finish() {
        // Cleared before notifying, so onFinish's running check turns a repeated transport finish
        // into a no-op.
        running = false;
        if (callback != null)
            callback.onFinish();
    }

    public boolean beforeSend() {
        return true;
    }

    public boolean isCarrierFree() {
        return false;
    }

    // ---- 传输层回调 ----

    public void onStart() {
        if (callback != null)
            callback.onStart();
    }

    public void onProgress(long currentSize, long totalSize, float fraction, long speed) {
    }

    public void onRawResponse(okhttp3.Response response) {
        if (response != null)
            httpCode = response.code();
    }

    public void onSuccess(Object body) {
        if (canceled || callback == null)
            return;
        // String.valueOf turns a null body into "null", which then goes through checkResponse like
        // any other text.
        String content = String.valueOf(body);
        logDebug("Response: " + content);
        // checkResponse picks onResponse or onFailure; both receive the same text.
        if (callback.checkResponse(this, content))
            callback.onResponse(this, content);
        else
            callback.onFailure(this, content);
    }

    public void onError(int code, String message) {
        // Logged even when canceled; only the callback is skipped.
        logError("Error: " + code + " " + message);
        if (!canceled && callback != null)
            callback.onError(code, message);
    }

    public void onTimeout() {
        if (!canceled && callback != null)
            callback.onTimeout();
    }

    public void onFinish() {
        if (running)
            finish();
    }

    /** 提示信息，显示在载体上；静默请求不提示 */
    public void showMessage(String message) {
        // Activity first, then the fragment's host, then the bound context; a fragment not yet
        // attached gives null even when a context was bound, so nothing is shown.
        Context c = activity != null ? activity : fragment != null ? fragment.getActivity() : context;
        if (!silent && c != null)
            Toast.makeText(c, message, Toast.LENGTH_SHORT).show();
    }

    // ---- 读取 ----

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public String getDescription() {
        return description;
    }

    public String getDesc() {
        return description;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        // No headers are kept; callers get null, not an empty map.
        return null;
    }

    public Map<String, ArrayList<File>> getUploadFiles() {
        return uploadFiles;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getFileName() {
        return fileName;
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Context getContext() {
        return context;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public ResponseCallback getResponseProxy() {
        return callback;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getTokenStoreKey() {
        // Every request uses the default token store; getPresenter returns the same name.
        return TokenStore.defaultStoreName;
    }

    public String getPresenter() {
        return getTokenStoreKey();
    }

    public void setTokenParamName(String tokenParamName) {
        this.tokenParamName = tokenParamName;
    }

    public String getTokenParamName() {
        return tokenParamName;
    }

    // ---- 调试信息 ----

    public void setMessage(String message) {
        // setMessage, setStatus and failWith change no state; they only log.
        logDebug(message);
    }

    public void logDebug(String message) {
        // The static flag gates logging for all requests at once; a request without description
        // composes e.g. "MageRequest null => Response: ok".
        if (enabled)
            Logger.debug("MageRequest", tag + " " + description + " => " + message);
    }

    public void setStatus(String message) {
        logDebug(message);
    }

    public void logError(String message) {
        if (enabled)
            Logger.error("MageRequest", tag + " " + description + " => " + message);
    }

    public void failWith(String message) {
        logError(message);
    }

    @Override
    public String toString() {
        // e.g. "GET /a {uid=1} (list)"; the params map prints in insertion order.
        return method + " " + url + " " + params + " (" + description + ")";
    }
}
