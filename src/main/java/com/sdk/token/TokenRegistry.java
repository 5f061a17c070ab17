package com.sdk.token;

import com.sdk.log.Logger;
import com.sdk.http.HttpError;
import com.sdk.tokenconfig.TokenNode;

import java.util.HashMap;

/**
 * Token 注册表
 * <p>
 * 每个 tokenStoreKey 对应一个 TokenPresenter 实例，由其管理对应的 Token 相关业务。
 * </p>
 */
public class TokenRegistry {

    /**
     * Same values as the TokenManager error codes.
     */
    public static final int ERROR_TOKEN_INVALID = 20;
    public static final int ERROR_PARAM = 21;
    public static final int ERROR_NETWORK = 22;
    public static final int ERROR_HTTP = 23;
    public static final int ERROR_UNKNOWN = 24;
    public static final int ERROR_TIMEOUT = 25;
    public static final int ERROR_CONFIG_NULL = 26;

    /**
     * This map is separate from TokenManager's presenters; registering in one does not register in
     * the other.
     */
    public HashMap<String, TokenInterceptor> presenters = new HashMap<>();

    public static TokenRegistry instance;

    public static synchronized TokenRegistry getInstance() {
        if (null == instance) {
            instance = new TokenRegistry();
        }
        return instance;
    }

    /**
     * 获取指定 key 的 TokenStore，没有对应的 TokenPresenter 时返回一个新的 TokenStore
     * @param storeKey tokenStoreKey
     * @return TokenStore
     */
    public synchronized TokenStore getStore(String storeKey) {
        // Without a presenter for the key, a new, uncached store is returned on every call.
        if (presenters.containsKey(storeKey)) {
            return presenters.get(storeKey).getTokenStore();
        }

        return new TokenStore(storeKey);
    }

    /**
     * 通知指定 key 的 TokenPresenter Token已失效
     * @param storeKey tokenStoreKey
     */
    public synchronized void resetPresenter(String storeKey) {
        if (presenters.containsKey(storeKey)) {
            presenters.get(storeKey).onTokenInvalid();
        }
    }

    public void log(String msg) {
        Logger.debug("MageRequest", msg);
    }

    /**
     * 将 TokenNode 添加到对应的 TokenPresenter 中
     *
     * @param tokenNode TokenNode
     */
    public synchronized void addNode(TokenNode tokenNode) {
        // The presenter for the key must be registered first; otherwise the node is logged and
        // dropped.
        if (presenters.containsKey(tokenNode.getStoreKey())) {
            presenters.get(tokenNode.getStoreKey()).addNode(tokenNode);
            return;
        }

        log("注册Node之前需要先注册对应的TokenPresenter!");
    }

    /**
     * 处理 Token 相关请求的响应结果
     *
     * @param request 请求
     */
    public synchronized void handleResponse(HttpError request) {
        // An expiry reply for a key with no presenter is ignored.
        if (presenters.containsKey(request.getTokenStoreKey())) {
            presenters.get(request.getTokenStoreKey()).prepareRetry(request);
        }
    }

    /**
     * 拦截请求
     *
     * @param request 请求
     * @return 是否放行
     */
    public synchronized boolean intercept(HttpError request) {
        // A request whose key has no presenter is always allowed through.
        if (presenters.containsKey(request.getTokenStoreKey())) {
            return presenters.get(request.getTokenStoreKey()).canRetryRequest(request);
        }

        // 如果没有找到对应的 TokenPresenter，则直接返回 true
        return true;
    }

    /**
     * 注册 TokenPresenter
     *
     * @param tokenPresenter TokenPresenter
     */
    public synchronized void registerPresenter(TokenInterceptor tokenPresenter) {
        // A presenter with the same store key is replaced.
        if (presenters.containsKey(tokenPresenter.getStoreKey())) {
            presenters.remove(tokenPresenter.getStoreKey());
        }
        presenters.put(tokenPresenter.getStoreKey(), tokenPresenter);
    }

    /**
     * 获取指定 key 的 TokenPresenter
     *
     * @param storeKey tokenStoreKey
     * @return TokenPresenter
     */
    public synchronized TokenInterceptor getPresenter(String storeKey) {
        if (presenters.containsKey(storeKey))
            return presenters.get(storeKey);
        return null;
    }
}
