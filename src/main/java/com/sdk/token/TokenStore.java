/*
 * Keeps a short token and a long token for one named store, each with an absolute expiry time,
 * cached in instance fields and mirrored in the key-value store under that name. The getters fill
 * the cache from storage on first use. The save methods turn a relative validity into an expiry
 * time and write both the cache and storage. The clear methods blank the cached entry and remove
 * its keys. Instances with different names keep separate tokens, but the version code field is
 * static and shared by all of them.
 */
package com.sdk.token;

import syvelio.framework.MageApplication;

import com.sdk.device.AppUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.storage.KvStorage;

public class TokenStore
{
    public static final String defaultStoreName = "mage_token_store";

    /**
     * Falls back to the default name whenever the constructor receives an empty name.
     */
    public String storeName = defaultStoreName;

    public static final String versionCodeKey = "token_version_code";

    public static final String longTokenKey = "long_token";
    public static final String longTokenValidityKey = "long_token_validity";
    public TokenInfo longTokenInfo;

    public static final String shortTokenKey = "short_token";
    public static final String shortTokenValidityKey = "short_token_validity";
    public TokenInfo shortTokenInfo;

    /**
     * Static, so a value loaded or saved by any instance is returned by every instance's
     * getVersionCode, whatever its store name.
     */
    public static int versionCode = 0;

    public TokenStore(String groupName)
    {
        if (!StringUtils.isEmpty(groupName))
            this.storeName = groupName;
    }

    /**
     * Resolves in three steps: the shared cached value, then this store's stored value, then the
     * version reported by AppUtils; each later step runs only while the value is zero or negative.
     */
    public synchronized int getVersionCode()
    {
        if (versionCode <= 0)
            versionCode = KvStorage.getInstance().getInt(storeName, versionCodeKey);

        if (versionCode <= 0)
            versionCode = AppUtils.getVersionCode(MageApplication.d_3);

        return versionCode;
    }

    /**
     * 保存短Token
     *
     * @param token
     * @param validity 短Token的有效时间
     */
    public synchronized void saveShortToken(String token, long validity)
    {
        int versionCode = AppUtils.getVersionCode(MageApplication.d_3);
        // Validity is in milliseconds relative to now: a save with validity 600000 at time 2000000
        // stores an expiry of 2600000.
        long expireTime = System.currentTimeMillis() + validity;

        // 初始化ShortTokenInfo
        if (shortTokenInfo == null)
            shortTokenInfo = new TokenInfo();

        shortTokenInfo.setToken(token);
        shortTokenInfo.setExpireTime(expireTime);

        // 持久化保存
        TokenStore.versionCode = versionCode;
        // Writes the version code, token and expiry under this instance's store name, so stores
        // with other names are not touched.
        KvStorage.getInstance().putInt(storeName, versionCodeKey, versionCode)
                .putString(storeName, shortTokenKey, token)
                .putLong(storeName, shortTokenValidityKey, expireTime);
    }

    /**
     * 获取短Token信息，首次调用时从存储中读取
     */
    public synchronized TokenInfo getShortTokenInfo()
    {
        // Lazy load from this store's keys; once the field is set, storage is not read again for
        // this instance.
        if (shortTokenInfo == null)
        {
            shortTokenInfo = new TokenInfo();
            shortTokenInfo.setToken(KvStorage.getInstance().getString(storeName, shortTokenKey));
            shortTokenInfo.setExpireTime(KvStorage.getInstance().getLong(storeName, shortTokenValidityKey));
        }

        return shortTokenInfo;
    }

    public synchronized boolean isLongTokenValid()
    {
        return getLongTokenInfo().isValid();
    }

    public synchronized boolean isShortTokenValid()
    {
        // Validity is decided by TokenInfo.isValid on the lazily loaded entry.
        return getShortTokenInfo().isValid();
    }

    public synchronized void clearAll()
    {
        clearShortToken();
        clearLongToken();
    }

    public synchronized void clearLongToken()
    {
        // Calling the getter first ensures the cached entry exists and stays non-null and blank
        // after its keys are removed, so later reads do not go back to storage.
        TokenInfo info = getLongTokenInfo();
        info.setToken("");
        info.setExpireTime(0);

        longTokenInfo.setToken("");
        longTokenInfo.setExpireTime(0);

        // 从存储中移除
        KvStorage.getInstance().removeKeys(storeName, new String[]{
                longTokenKey,
                longTokenValidityKey
        });
    }

    public synchronized void clearShortToken()
    {
        // Blanks the cached short token, then deletes only its two keys; the shared version code
        // key is left in place.
        TokenInfo info = getShortTokenInfo();
        info.setToken("");
        info.setExpireTime(0);

        // 从存储中移除
        KvStorage.getInstance().removeKeys(storeName, new String[]{
                shortTokenKey,
                shortTokenValidityKey
        });
    }

    /**
     * 保存长Token
     *
     * @param token
     * @param validity 长Token的有效时间
     */
    public synchronized void saveLongToken(String token, long validity)
    {
        // Mirrors saveShortToken but writes the long-token keys; the version code key is shared,
        // so the last save of either token decides it.
        int versionCode = AppUtils.getVersionCode(MageApplication.d_3);
        long expireTime = System.currentTimeMillis() + validity;

        // 初始化LongTokenInfo
        if (longTokenInfo == null)
            longTokenInfo = new TokenInfo();

        longTokenInfo.setToken(token);
        longTokenInfo.setExpireTime(expireTime);

        // 持久化保存
        TokenStore.versionCode = versionCode;
        KvStorage.getInstance().putInt(storeName, versionCodeKey, versionCode)
                .putString(storeName, longTokenKey, token)
                .putLong(storeName, longTokenValidityKey, expireTime);
    }

    /**
     * 获取长Token信息，首次调用时从存储中读取
     */
    public synchronized TokenInfo getLongTokenInfo()
    {
        // Same lazy load as the short token, reading the long-token keys of this store.
        if (longTokenInfo == null)
        {
            longTokenInfo = new TokenInfo();
            longTokenInfo.setToken(KvStorage.getInstance().getString(storeName, longTokenKey));
            longTokenInfo.setExpireTime(KvStorage.getInstance().getLong(storeName, longTokenValidityKey));
        }

        return longTokenInfo;
    }
}
