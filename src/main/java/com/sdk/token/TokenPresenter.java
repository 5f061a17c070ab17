/*
 * Base for a presenter bound to one token store key, defaulting to "mage_token_store". It holds a
 * refreshing flag with plain accessors. Subclasses must build the refresh request, parse its
 * response into a result, and react when the refresh completes.
 */
package com.sdk.token;

import syvelio.mage.token.MageTokenResultAfterSend;

import com.sdk.http.HttpError;

/**
 * Token展示器：提供刷新Token的请求，并解析刷新请求返回的结果
 */
public abstract class TokenPresenter{

    // 本Presenter在MageTokenManager管理队列中的key
    public String storeKey = "mage_token_store";

    /**
     * Starts false and changes only through setRefreshing, which a subclass or its owner must
     * call.
     */
    public boolean refreshing = false;

    public TokenPresenter() {
    }

    /**
     * Lets a presenter serve a store other than the default key.
     */
    public TokenPresenter(String storeKey) {
        this.storeKey = storeKey;
    }

    /**
     * 设置刷新锁标志
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * 获取TokenManager队列中，本解析器所使用的key
     */
    public String getStoreKey() {
        return storeKey;
    }

    /**
     * 获取刷新锁标志
     */
    public boolean isRefreshing() {
        return refreshing;
    }

    public void setStoreKey(String storeKey) {
        this.storeKey = storeKey;
    }

    /**
     * 刷新Token的请求完成
     */
    public abstract void onRefreshCompleted();

    /**
     * 构建刷新Token的请求，如果没构造出来，就把这里返回null
     *
     * @return HttpError
     */
    public abstract HttpError buildRefreshRequest();

    /**
     * 开始解析刷新请求返回的Response
     *
     * @param response 服务器返回的结果
     * @return 解析结果
     */
    public abstract MageTokenResultAfterSend parseResult(String response);
}
