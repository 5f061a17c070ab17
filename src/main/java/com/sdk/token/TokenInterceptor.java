/*
 * Gatekeeps requests that carry a token for this interceptor's store: canRetryRequest decides
 * whether an outgoing request may go out, and prepareRetry handles a request whose response
 * reported an expired token. Both methods are synchronized on the interceptor. They use inherited
 * helpers to find the request's token parameter, read the token store, correct the token in place,
 * and queue or retry the request. The outcome depends on the long token first, then the short
 * token, then the refreshing state.
 */
package com.sdk.token;

import syvelio.framework.MageApplication;

import com.sdk.device.AppUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.http.HttpError;
import com.sdk.auth.TokenResponseHandler;

/**
 * 本类作为请求拦截器使用，包含两个方法：
 * 1、canRetryRequest：
 * 放行符合条件的请求，拦截不合条件的请求
 * 2、prepareRetry：
 * 处理Token过期的请求，本地短Token已更新时直接重试，否则放入阻塞队列等待刷新Token
 */
public abstract class TokenInterceptor extends TokenRequestManager {

    public TokenInterceptor() {
    }

    /**
     * The key is handed to the superclass, which decides which token store getTokenStore returns.
     */
    public TokenInterceptor(String storeKey) {
        super(storeKey);
    }

    /**
     * 检查请求是否能够放行，如果不能放行，会将请求放入阻塞队列中或者取消
     *
     * @param request 请求
     * @return 放行or拒绝
     */
    @Override
    public synchronized boolean canRetryRequest(HttpError request) {
        // A null request is let through (true) instead of failing, so callers need no null check
        // of their own.
        if (request == null) {
            logMessage("请求为空，放行!");
            return true;
        }

        logMessage("拦截请求 : Tag = " + request.getTag() + " , desc = " + request.getDesc());

        // 没有代理，直接放行
        if (request.getResponseProxy() == null) {
            logMessage("请求不包含ResponseProxy，放行!");
            return true;
        }

        // 代理不是Token代理，放行
        if (!(request.getResponseProxy() instanceof TokenResponseHandler)) {
            logMessage("请求的ResponseProxy不是TokenResponseProxy，放行!");
            return true;
        }

        // 遍历所有节点，找出设置了Token参数的节点
        TokenParam token = findTokenParam(request);

        // 没有Token，或者Token为空，都不需要处理
        if (token == null || !token.checkTokenParam()) {
            logMessage("所有节点都说不需要校验Token，放行!");
            return true;
        }

        logMessage("请求参数包含Token，即将校验!");

        // The store is only read once a non-empty token parameter has been found; requests without
        // one never touch it.
        TokenStore tokenStore = getTokenStore();

        // 记录请求中的Token参数名
        request.setTokenParamName(token.getTokenParamKey());

        // 长Token为空，或者已失效
        if (!tokenStore.isLongTokenValid()) {
            // With no valid long token nothing can be refreshed, so the request is finished if it
            // is running, always cancelled, and rejected after onTokenInvalid runs.
            logMessage("长Token为空或者已失效!反正就是长Token无效!");

            // 对应Token失效的处理销毁流程
            onTokenInvalid();

            if (request.isRunning())
                request.finish();

            logMessage("请求即将取消!");
            request.cancel();
            return false;
        }

        // 短Token有效
        if (tokenStore.isShortTokenValid()) {

            // 本地短Token有效，但请求中的Token与之不同，则替换为本地Token
            if (!tokenStore.getShortTokenInfo().getValue().equals(token.getTokenParamValue())) {
                // The request goes out with the local short token instead of the stale one it
                // carried, so no refresh is needed for it.
                logMessage("Token修正: 本地短Token有效,请求中的Token无效！");
                logMessage("本地短Token: " + tokenStore.getShortTokenInfo().getValue());
                logMessage("请求短Token: " + token.getTokenParamValue());
                applyShortToken(request);
                logMessage("Token修正: Token已替换！");
            }

            // 当前Token正在被刷新，并且还是旧的Token
            if (isRefreshing()) {
                // While a refresh runs, a store whose version code is below the installed app's
                // version code is treated as stale. Example: store 3 and app 5 queues the request
                // and returns false; store 5 and app 5 lets it through.
                if (tokenStore.getVersionCode() < AppUtils.getVersionCode(MageApplication.d_3)) {
                    logMessage("Token为旧版App的Token，校验失败!");
                    enqueueRequest(request);
                    return false;
                } else {
                    logMessage("Token为当前版App的Token!");
                }
            }

            logMessage("Token有效,放行!");
            return true;
        }
        // 短Token无效
        else {
            // The request is handed to enqueueRequest and rejected, so it waits for a refreshed
            // token instead of being sent with an expired one.
            logMessage("短Token无效!");
            enqueueRequest(request);
            return false;
        }
    }

    /**
     * 处理Token过期的请求
     *
     * @param request 请求
     */
    @Override
    public synchronized void prepareRetry(HttpError request) {
        // 为空，或者被取消，直接拒绝
        if (request == null || request.isCanceled()) {
            // A null or cancelled request gets no retry and no callback, so nothing further
            // happens for it.
            logMessage("Response: 返回Token过期的请求为空或者已被取消，不再重试!");
            return;
        }

        request.logDebug("Response: 发现Token过期的请求!");

        TokenStore tokenStore = getTokenStore();

        if (!tokenStore.isLongTokenValid()) {
            // Same teardown as in canRetryRequest: onTokenInvalid, finish if running, then cancel.
            // The caller just gets no return value here.
            logMessage("Response: 长Token为空或者已失效!");
            // 对应Token失效的处理销毁流程
            onTokenInvalid();

            if (request.isRunning())
                request.finish();

            logMessage("Response: 请求即将取消!");
            request.cancel();
            return;
        }

        // 遍历所有节点，找出设置了Token参数的节点
        TokenParam token = findTokenParam(request);
        // The name is only overwritten when a parameter is found now; otherwise the name recorded
        // earlier by canRetryRequest is kept.
        if (token != null && token.checkTokenParam())
            request.setTokenParamName(token.getTokenParamKey());

        // 还是没有找到Token参数
        if (StringUtils.isEmpty(request.getTokenParamName())) {
            // With no parameter name the token cannot be replaced, so the request is finished and
            // cancelled, but only if it is still running.
            request.logError("Response: 无法获取Token参数名，流程自然结束!");
            if (request.isRunning()) {
                request.finish();
                request.cancel();
            }
            return;
        }

        logMessage("Response: 已获取短Token参数名-->" + request.getTokenParamName());

        // 当前短Token仍然有效，并且跟请求带过来的短Token不一样（说明是其他线程刷新过了），不需要再次刷新
        if (tokenStore.isShortTokenValid()
                && (token == null || !tokenStore.getShortTokenInfo().getValue().equals(token.getTokenParamValue()))) {
            // Retries when the local short token is valid and either no parameter was found now or
            // its value differs from the local one. Example: the request sent "a", the store now
            // holds a valid "b", so the request is retried instead of triggering another refresh.
            logMessage("Response: 本地短Token有效,无需再次刷新Token！");
            retryRequest(request); // 重试一波
            return;
        }

        // 否则短Token失效了，需要放入阻塞队列，刷新Token完毕后再次重试
        logMessage("Response: 短Token真的失效了!");
        // A valid local token equal to the request's, or no valid local token at all, means a real
        // refresh is needed before retrying.
        enqueueRequest(request);
    }
}
