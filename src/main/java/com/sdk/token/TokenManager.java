/*
 * Coordinates token checks and refreshes for several token stores from one shared instance.
 * intercept screens outgoing requests and handleExpiredResponse handles expired-token responses.
 * Each one lets the request through, cancels it, retries it, or parks it in blockedQueue. Parking
 * a request starts refreshToken when no refresh is running. On success the new tokens are stored,
 * the refreshing flag is cleared and the parked requests are retried; on failure the reason is
 * mapped to a toast and every parked request receives onError and onFinish. A presenter must be
 * registered for a key before a refresh for it can run, and nodes must be added before tokens can
 * be found in requests.
 */
package com.sdk.token;

import android.widget.Toast;

import syvelio.framework.MageApplication;
import syvelio.mage.exceptions.MageRuntimeException;
import syvelio.mage.token.MageTokenResultAfterSend;

import com.sdk.auth.TokenResponseHandler;
import com.sdk.callback.ResponseCallback;
import com.sdk.device.AppUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.log.Logger;
import com.sdk.http.HttpError;
import com.sdk.tokenconfig.TokenNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Desc: Token管理器
 */
public class TokenManager {

    /**
     * 错误码：Token失效
     */
    public static final int ERROR_TOKEN_INVALID = 20;

    /**
     * 错误码：参数错误
     */
    public static final int ERROR_PARAM = 21;

    /**
     * 错误码：网络问题
     */
    public static final int ERROR_NETWORK = 22;

    /**
     * 错误码：Http错误
     */
    public static final int ERROR_HTTP = 23;

    /**
     * 错误码：未知错误
     */
    public static final int ERROR_UNKNOWN = 24;

    /**
     * 错误码：刷新请求超时
     */
    public static final int ERROR_TIMEOUT = 25;

    /**
     * 错误码：MageTokenConfig为空
     */
    public static final int ERROR_CONFIG_NULL = 26;

    // ########################################################################################
    // ### 静态
    // ########################################################################################

    public static TokenManager instance;

    /**
     * Lazy creation under the class lock, so two threads calling first cannot create two managers;
     * the field itself stays public and assignable.
     */
    public static synchronized TokenManager getInstance() {
        if (null == instance)
            instance = new TokenManager();
        return instance;
    }

    // ########################################################################################
    // ### 属性
    // ########################################################################################

    // 阻塞队列，用于暂存刷新Token期间被阻塞的请求
    public ConcurrentLinkedQueue<HttpError> blockedQueue = new ConcurrentLinkedQueue<>();

    // 节点列表
    public ArrayList<TokenNode> tokenNodes = new ArrayList<>();

    // Token存储
    public HashMap<String, TokenStore> tokenStores = new HashMap<>();

    // 请求结果解析器
    public HashMap<String, TokenInterceptor> presenters = new HashMap<>();

    // 刷新锁
    public boolean refreshing = false;

    // ########################################################################################
    // ### Private
    // ########################################################################################

    private void log(String msg) {
        Logger.debug("MageRequest", msg);
    }

    /**
     * Drains the whole queue. Each non-null, non-cancelled request with a proxy gets onError with
     * the given reason and then onFinish, while cancelled ones are dropped without a callback. The
     * proxy is cast to TokenResponseHandler.
     */
    private void failBlockedRequests(int reason, String desc) {
        while (blockedQueue.size() > 0) {
            HttpError e = blockedQueue.poll();
            if (e != null && !e.isCanceled() && e.getResponseProxy() != null) {
                TokenResponseHandler proxy = (TokenResponseHandler) e.getResponseProxy();
                proxy.onError(reason, desc);
                proxy.onFinish();
            }
        }

        log("所有阻塞请求回调afterResponse()!");
    }

    /**
     * Stops early if a new refresh starts, leaving the remaining requests queued for that refresh;
     * each polled request is passed to retryRequest with the store key that was just refreshed.
     */
    private void retryBlockedRequests(String tokenStoreKey) {
        log("即将重发阻塞请求，个数: " + blockedQueue.size());

        // 重发阻塞的请求
        while (blockedQueue.size() > 0 && !isRefreshing()) {
            retryRequest(blockedQueue.poll(), tokenStoreKey);
        }

        log("所有阻塞请求已重试!");
    }

    /**
     * Nodes are tried in registration order and the first whose applyToken returns true ends the
     * loop; unlike retryRequest, nodes are not filtered by store key here.
     */
    private synchronized void repairToken(TokenStore tokenStore, HttpError request) {
        for (int i = 0; i < tokenNodes.size(); i++) {
            TokenNode bodyTokenNode = tokenNodes.get(i);
            if (bodyTokenNode.applyToken(request, request.getTokenParamName(), tokenStore.getShortTokenInfo().getValue()))
                break;
        }
    }

    /**
     * Only the request that finds no refresh running starts one, so many expired requests arriving
     * together cause a single refresh; refreshToken takes the same monitor, so the flag cannot
     * change between the check and the call.
     */
    private synchronized void enqueueBlocked(HttpError e) {
        blockedQueue.offer(e);
        e.logDebug("请求已加入等待队列!");

        if (!isRefreshing()) {
            log("队列已阻塞!");
            refreshToken(e.getTokenStoreKey());
        }
    }

    /**
     * Local failures are wrapped as an unsuccessful result so they go through the same handling as
     * failures parsed from the server's response.
     */
    private void sendError(int error, String tokenStoreKey) {
        MageTokenResultAfterSend resultAfterSend = new MageTokenResultAfterSend();
        resultAfterSend.setRefreshSuccess(false);
        resultAfterSend.setReason(error);
        handleResult(resultAfterSend, tokenStoreKey);
    }

    private void handleResult(MageTokenResultAfterSend resultAfterSend, String tokenStoreKey) {
        if (resultAfterSend == null) {
            throw new MageRuntimeException("resultAfterSend 不能为空!");
        }

        // The literal reasons 20, 21, 22, 23, 25 and 26 equal the ERROR_ constants; 24 and any
        // other value fall through to the unknown branch. Only reason 20 also calls the
        // presenter's onTokenInvalid.
        int reason = resultAfterSend.getReason();
        // 长Token失效
        if (reason == 20) {
            showToast("长Token为空或者已失效!");
            failBlockedRequests(ERROR_TOKEN_INVALID, "长Token为空或者已失效!");
            TokenInterceptor p = getPresenter(tokenStoreKey);
            if (p != null) p.onTokenInvalid();
        }
        // 刷新Token接口参数错误
        else if (reason == 21) {
            showToast("刷新Token的Response发生参数错误!");
            failBlockedRequests(ERROR_PARAM, "刷新Token的Response发生参数错误!");
        }
        // 网络错误
        else if (reason == 22) {
            showToast("网络不可用");
            failBlockedRequests(ERROR_NETWORK, "网络不可用");
        }
        // Http错误
        else if (reason == 23) {
            showToast("Http错误!");
            failBlockedRequests(ERROR_HTTP, "Http错误!");
        } else if (reason == 25) {
            showToast("刷新Token请求超时!");
            failBlockedRequests(ERROR_TIMEOUT, "刷新Token请求超时!");
        }
        // tokenConfig为空
        else if (reason == 26) {
            showToast("tokenConfig为空!");
            failBlockedRequests(ERROR_CONFIG_NULL, "tokenConfig为空!");
        }
        // 未知错误
        else {
            showToast("未知错误!");
            failBlockedRequests(ERROR_UNKNOWN, "未知错误!");
        }
    }

    /**
     * Null, cancelled, or nameless requests are logged and dropped with no callback. If the
     * request belongs to another store it is resent unchanged. Otherwise the store's short token
     * is written in before the retry.
     */
    private synchronized void retryRequest(HttpError e, String tokenStoreKey) {
        if (e == null || e.isCanceled() || StringUtils.isEmpty(e.getTokenParamName())) {
            if (e == null) {
                log("重试失败：request为空！");
            } else if (e.isCanceled()) {
                e.logError("重试失败：请求已被取消!");
            } else if (StringUtils.isEmpty(e.getTokenParamName())) {
                e.logError("重试失败：Token参数名未设置!");
            } else {
                log("重试失败：未知原因，请自己去Debug！");
            }
            return;
        }

        if (!e.getTokenStoreKey().equals(tokenStoreKey)) {
            log("重试---> RequestDesc = " + e.getDesc());
            log("    |--> Tag = " + e.getTag());
            e.retry();
            return;
        }

        String storeKey = e.getTokenStoreKey();
        TokenStore tokenStore = getStore(storeKey);
        TokenInfo tokenInfo = tokenStore.getShortTokenInfo();

        boolean replaceComplete = false;

        // 遍历Token节点列表设置Token
        for (int i = 0; i < tokenNodes.size(); i++) {
            TokenNode bodyTokenNode = tokenNodes.get(i);

            if (bodyTokenNode.getStoreKey().equals(storeKey))
                replaceComplete = bodyTokenNode.applyToken(e, e.getTokenParamName(), tokenInfo.getValue());

            if (replaceComplete)
                break;
        }

        if (replaceComplete) {
            log("重试---> RequestDesc = " + e.getDesc());
            log("    |--> Tag = " + e.getTag());
            e.retry();
        } else {
            log("Token替换失败!");
            // Without a replaced token the request is not resent; its proxy gets onFinish but no
            // onError.
            e.getResponseProxy().onFinish();
        }
    }

    private void showToast(final String msg) {
        Toast.makeText(MageApplication.d_3, msg, Toast.LENGTH_SHORT).show();
    }

    // ########################################################################################
    // ### Public
    // ########################################################################################

    /**
     * 检查请求是否能够放行
     *
     * @param request 请求
     * @return 放行or拒绝
     */
    public synchronized boolean intercept(HttpError request) {
        // Same decision sequence as TokenInterceptor.canRetryRequest, but the store, the presenter
        // and the queue are looked up through this manager.
        if (request == null) {
            log("请求为空，放行!");
            return true;
        }

        log("拦截请求 : Tag = " + request.getTag() + " , desc = " + request.getDesc());

        // 没有代理，直接放行
        if (request.getResponseProxy() == null) {
            log("请求不包含ResponseProxy，放行!");
            return true;
        }

        // 代理不是Token代理，放行
        if (!(request.getResponseProxy() instanceof TokenResponseHandler)) {
            log("请求的ResponseProxy不是TokenResponseProxy，放行!");
            return true;
        }

        // 遍历所有节点，找出设置了Token参数的节点
        TokenParam token = matchNode(request);

        // 没有Token，或者Token为空，都不需要处理
        if (token == null || !token.checkTokenParam()) {
            log("所有节点都说不需要校验Token，放行!");
            return true;
        }

        log("请求参数包含Token，即将校验!");

        String storeKey = request.getTokenStoreKey();
        // An empty store key falls back to "mage_token_store", the same default TokenPresenter
        // uses.
        if (StringUtils.isEmpty(storeKey))
            storeKey = "mage_token_store";

        // getStore creates and caches a store for an unseen key, so this never returns null.
        TokenStore tokenStore = getStore(storeKey);

        // 记录请求中的Token参数名
        request.setTokenParamName(token.getTokenParamKey());

        // 长Token为空，或者已失效
        if (!tokenStore.isLongTokenValid()) {
            log("长Token为空或者已失效!反正就是长Token无效!");
            // resetPresenter only notifies when a presenter is registered for the key.
            resetPresenter(storeKey);

            if (request.isRunning())
                request.finish();

            log("请求即将取消!");
            request.cancel();
            return false;
        }

        // 短Token有效
        if (tokenStore.isShortTokenValid()) {
            // 本地短Token有效，但请求中的Token与之不同，则替换为本地Token
            if (!tokenStore.getShortTokenInfo().getValue().equals(token.getTokenParamValue())) {
                log("Token修正: 本地短Token有效,请求中的Token无效！");
                log("本地短Token: " + tokenStore.getShortTokenInfo().getValue());
                log("请求短Token: " + token.getTokenParamValue());
                repairToken(tokenStore, request);
                log("Token修正: Token已替换！");
            }

            // The refreshing check uses the presenter's own flag, not this manager's field; with
            // no presenter registered the request passes once the short token is valid.
            TokenInterceptor presenter = getPresenter(storeKey);
            // 当前Token正在被刷新，并且还是旧的Token
            if (presenter != null && presenter.isRefreshing()) {
                // Example: a store with version code 3 under app version code 5, during a refresh,
                // is queued and rejected; with code 5 it passes.
                if (tokenStore.getVersionCode() < AppUtils.getVersionCode(MageApplication.d_3)) {
                    log("Token为旧版App的Token，校验失败!");
                    enqueueBlocked(request);
                    return false;
                } else {
                    log("Token为当前版App的Token!");
                }
            }

            log("Token有效,放行!");
            return true;
        }
        // 短Token无效
        else {
            log("短Token无效!");
            // Queuing may start the refresh itself, see enqueueBlocked.
            enqueueBlocked(request);
            return false;
        }
    }

    /**
     * 遍历节点列表，找到对应的TokenParam
     */
    public synchronized TokenParam matchNode(HttpError request) {
        // Only nodes registered under the request's store key are asked, in registration order,
        // and the first non-null TokenParam wins; null means no node recognised a token.
        TokenParam token = null;
        for (int i = 0; i < tokenNodes.size(); i++) {
            TokenNode node = tokenNodes.get(i);

            if (request.getTokenStoreKey().equals(node.getStoreKey()))
                token = node.getTokenParam(request);

            if (token != null)
                return token;
        }
        return null;
    }

    /**
     * 处理Token过期的请求
     */
    public synchronized void handleExpiredResponse(HttpError request) {
        // 为空，或者被取消，直接拒绝
        if (request == null || request.isCanceled()) {
            log("Response: 返回Token过期的请求为空或者已被取消，不再重试!");
            return;
        }

        request.logDebug("Response: 发现Token过期的请求!");

        // Unlike intercept, no default key is applied here, so an empty key gets its own store
        // from getStore.
        String tokenStoreKey = request.getTokenStoreKey();

        TokenStore tokenStore = getStore(tokenStoreKey);

        if (!tokenStore.isLongTokenValid()) {
            log("Response: 长Token为空或者已失效!");
            resetPresenter(tokenStoreKey);

            if (request.isRunning())
                request.finish();

            log("Response: 请求即将取消!");
            request.cancel();
            return;
        }

        // 遍历所有节点，找出设置了Token参数的节点
        TokenParam token = matchNode(request);
        // Keeps a parameter name recorded earlier by intercept when no node matches now.
        if (token != null && token.checkTokenParam())
            request.setTokenParamName(token.getTokenParamKey());

        // 还是没有找到Token参数
        if (StringUtils.isEmpty(request.getTokenParamName())) {
            request.logError("Response: 无法获取Token参数名，流程自然结束!");
            if (request.isRunning()) {
                request.finish();
                request.cancel();
            }
            return;
        }

        log("Response: 已获取短Token参数名-->" + request.getTokenParamName());

        // 当前短Token仍然有效，并且跟请求带过来的短Token不一样（说明是其他线程刷新过了），不需要再次刷新
        if (token != null && tokenStore.isShortTokenValid()
                && !tokenStore.getShortTokenInfo().getValue().equals(token.getTokenParamValue())) {
            // Here a retry needs a matching parameter; when token is null the request is queued
            // for a refresh instead.
            log("Response: 本地短Token有效,无需再次刷新Token！");
            retryRequest(request, tokenStoreKey);
            return;
        }

        // 否则短Token失效了，需要放入阻塞队列，刷新Token完毕后再次重试
        log("Response: 短Token真的失效了!");
        // enqueueBlocked starts a refresh if none is running.
        enqueueBlocked(request);
    }

    /**
     * 刷新Token
     * 本方法会加上刷新锁，刷新结束后解除
     */
    public synchronized void refreshToken(final String tokenStoreKey) {
        // 必须先给MageTokenManager添加对应的Presenter，否则无法刷新Token
        final TokenInterceptor presenter = getPresenter(tokenStoreKey);
        // Thrown before the flag is set, so registerPresenter for this key must come before any
        // refresh.
        if (presenter == null) {
            throw new MageRuntimeException("请先给MageTokenManager添加一个 tokenStoreKey = " + tokenStoreKey + " 的MageTokenPresenter!!!");
        }

        log("正在刷新Token!");

        // 锁上刷新Token的标签
        setRefreshing(true);

        // 准备好刷新Token的请求
        HttpError refreshTokenRequest = presenter.buildRefreshRequest();
        // The presenter builds the request; the checks below require it to carry no context holder
        // and no callback, because this method binds the application context and supplies its own
        // callback.
        if (refreshTokenRequest == null) {
            throw new MageRuntimeException("请在MageTokenPresenter中返回一个可以刷新Token的请求对象，设置URL和参数即可!!");
        }

        if (refreshTokenRequest.getActivity() != null ||
                refreshTokenRequest.getFragment() != null ||
                refreshTokenRequest.getContext() != null) {
            throw new MageRuntimeException("请不要给刷新Token的请求设置任何 Activity、Fragment、Context 避免请求被意外取消或者发生内存泄漏!!!");
        }

        if (refreshTokenRequest.getResponseProxy() != null) {
            throw new MageRuntimeException("请不要给刷新Token的请求设置任何回调，避免框架调用被打乱!!");
        }

        refreshTokenRequest.bindContext(MageApplication.d_3).send(new ResponseCallback() {
            @Override
            public boolean checkResponse(HttpError request, String response) {
                // Always returns true, so this callback never rejects a response itself.
                return true;
            }

            @Override
            public void onSuccess(HttpError request, String response) {
                if (presenter != null) {
                    // 解析服务器返回的结果
                    MageTokenResultAfterSend parsedResult = presenter.parseRefreshResponse(response);
                    // A successful parse saves the tokens; an unsuccessful one goes to
                    // handleResult with the reason the presenter chose.
                    if (parsedResult.isRefreshSuccess()) {
                        // The key comes from the refresh request itself, not from the
                        // tokenStoreKey passed in.
                        String tokenStoreKey = request.getTokenStoreKey();
                        TokenStore tokenStore = getStore(tokenStoreKey);
                        // 刷新Token成功
                        log("刷新Token成功!");

                        // 获取新的短Token，并且缓存到本地
                        tokenStore.saveShortToken(parsedResult.getToken(), parsedResult.getExpireTime());

                        // 获取新的长Token，并且缓存到本地
                        String newToken = parsedResult.getNewToken();
                        long issueTime = parsedResult.getIssueTime();
                        // The long token is replaced only when a non-empty token and a positive
                        // issue time both come back. Example: an issue time of 0 keeps the old
                        // long token.
                        if (!StringUtils.isEmpty(newToken) && issueTime > 0)
                            tokenStore.saveLongToken(newToken, issueTime);

                        log("新Token已保存!");

                        // 重新分发被阻塞的请求 (the refresh is over: retryBlockedRequests polls only when not refreshing)
                        setRefreshing(false);
                        // The flag must be cleared first, because retryBlockedRequests stops
                        // polling while a refresh is marked as running.
                        retryBlockedRequests(tokenStoreKey);
                    }
                    // 刷新Token失败
                    else {
                        log("刷新Token失败!");
                        handleResult(parsedResult, tokenStoreKey);
                    }
                } else {
                    log("刷新Token已拿到响应，但是tokenConfig为空导致无法解析出新Token!");
                    sendError(ERROR_CONFIG_NULL, tokenStoreKey);
                }
            }

            @Override
            public void onFailure(int code, String desc) {
                super.onFailure(code, desc);

                // -10001 maps to ERROR_NETWORK and -10000 to ERROR_HTTP (the status code is only
                // logged); any other code maps to ERROR_UNKNOWN.
                if (code == -10001) {
                    log("刷新Token出错: 网络不可用!");
                    sendError(ERROR_NETWORK, tokenStoreKey);
                } else if (code == -10000) {
                    int realCode = getStatusCode();
                    log("刷新Token出错: Http错误 code = " + realCode);
                    sendError(ERROR_HTTP, tokenStoreKey);
                } else {
                    log("刷新Token出错: 未知错误");
                    sendError(ERROR_UNKNOWN, tokenStoreKey);
                }
            }

            @Override
            public void onTimeout() {
                super.onTimeout();
                log("刷新Token超时!");
                // Timeouts take the same failure path, using ERROR_TIMEOUT.
                sendError(ERROR_TIMEOUT, tokenStoreKey);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // The failure paths never clear the flag themselves, so a failed refresh releases
                // it here when onFinish runs.
                setRefreshing(false);
                log("刷新Token行为结束!");
            }
        });
    }

    /**
     * One store per key, created on first use and reused afterwards, so every caller asking for
     * the same key shares one instance.
     */
    public synchronized TokenStore getStore(String storeKey) {
        if (tokenStores.containsKey(storeKey)) {
            return tokenStores.get(storeKey);
        } else {
            TokenStore tokenStore = new TokenStore(storeKey);
            tokenStores.put(storeKey, tokenStore);
            return tokenStore;
        }
    }

    /**
     * A no-op when no presenter is registered for the key.
     */
    public void resetPresenter(String storeKey) {
        TokenInterceptor p = getPresenter(storeKey);
        if (p != null) p.onTokenInvalid();
    }

    /**
     * A null node is ignored, and a node whose name is already taken is rejected even if its store
     * key differs. Registration order is the order matchNode and retryRequest search.
     */
    public synchronized void addNode(TokenNode node) {
        if (node == null)
            return;

        // 不允许重复注册node
        for (int i = 0; i < tokenNodes.size(); i++) {
            TokenNode aNode = tokenNodes.get(i);
            if (aNode.getName().equals(node.getName())) {
                log("Token节点处理器不能重复注册!!");
                return;
            }
        }

        tokenNodes.add(node);
        log("已添加Token节点: name = " + node.getName() + "  class = " + node.getClass().getName());
    }

    /**
     * The key comes from the presenter itself, and a later presenter replaces an earlier one with
     * the same key.
     */
    public synchronized void registerPresenter(TokenInterceptor requestManager) {
        if (presenters.containsKey(requestManager.getStoreKey())) {
            presenters.remove(requestManager.getStoreKey());
        }
        presenters.put(requestManager.getStoreKey(), requestManager);
    }

    public synchronized TokenInterceptor getPresenter(String storeKey) {
        if (presenters.containsKey(storeKey))
            return presenters.get(storeKey);
        return null;
    }

    /**
     * Synchronized on the manager, the same monitor held by intercept, enqueueBlocked and
     * refreshToken, so they all see one consistent flag.
     */
    public synchronized boolean isRefreshing() {
        return refreshing;
    }

    public synchronized void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
