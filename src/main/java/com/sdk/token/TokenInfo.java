/*
 * Holds a token and its expiry time; isValid checks both against the current clock.
 */
package com.sdk.token;

import android.text.TextUtils;

/**
 * 一个令牌及其失效时刻（绝对时间，毫秒）
 */
public class TokenInfo {

    public String token;

    public long expireTime;

    public void setToken(String token) {
        this.token = token;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getValue() {
        return token;
    }

    /**
     * The default expireTime of 0 is already in the past, so a fresh instance is invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(token) && expireTime > System.currentTimeMillis();
    }
}
