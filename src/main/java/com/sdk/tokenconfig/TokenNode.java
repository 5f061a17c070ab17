/*
 * Reads and rewrites the "token" parameter of an HttpError request, but only after
 * setEnabled(true). While disabled, getTokenParam returns null and applyToken returns false
 * without touching the request.
 */
package com.sdk.tokenconfig;

import android.text.TextUtils;

import com.sdk.http.HttpError;
import com.sdk.token.TokenParam;
import com.sdk.token.TokenStore;

import java.util.Map;

/**
 * 令牌节点：请求参数 token 带的是默认令牌存储（mage_token_store）的短令牌
 */
public class TokenNode {

    public static final String tokenParamName = "token";

    public boolean enabled = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return tokenParamName;
    }

    public String getStoreKey() {
        return TokenStore.defaultStoreName;
    }

    /**
     * 请求带有非空 token 参数时返回它，否则返回 null（不需校验）
     */
    public TokenParam getTokenParam(HttpError request) {
        Map<String, String> params = request.getParams();
        // A missing param map, a missing key and an empty value all yield null, the same as a
        // disabled node.
        if (!enabled || params == null || TextUtils.isEmpty(params.get(tokenParamName)))
            return null;

        TokenParam tokenParam = new TokenParam();
        tokenParam.setTokenParamExist(true);
        tokenParam.setTokenParamKey(tokenParamName);
        tokenParam.setTokenParamValue(params.get(tokenParamName));
        return tokenParam;
    }

    /**
     * 把请求里的 token 参数换成给定的令牌
     */
    public boolean applyToken(HttpError request, String paramName, String token) {
        // Only a parameter named exactly "token" is replaced; any other name, or a request without
        // params, returns false and leaves the request untouched.
        if (!enabled || !tokenParamName.equals(paramName) || request.getParams() == null)
            return false;

        request.getParams().put(paramName, token);
        return true;
    }
}
