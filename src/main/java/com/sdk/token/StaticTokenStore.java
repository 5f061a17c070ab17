/*
 * Keeps one process-wide pair of tokens, short and long, each with an absolute expiry time, cached
 * in static fields and mirrored in the key-value store under a single fixed store name. The
 * getters fill the cache from storage on first use, and after that they never read storage again.
 * The save methods turn a relative validity into an expiry time, then update both the cache and
 * storage and record the current app version code. The clear methods blank the cached entry and
 * remove its keys. Every method is static synchronized, so they all share the class lock.
 */
package com.sdk.token;

import syvelio.framework.MageApplication;

import com.sdk.device.AppUtils;
import com.sdk.storage.KvStorage;

public class StaticTokenStore
{
    public static final String defaultStoreName = "mage_token_store";
    public static final String versionCodeKey = "token_version_code";

    public static final String longTokenKey = "long_token";
    public static final String longTokenValidityKey = "long_token_validity";
    /**
     * Null until the first getLongTokenInfo or saveLongToken call; once set it is reused, so
     * values written to storage by other code afterwards are not picked up.
     */
    public static TokenInfo longTokenInfo;

    public static final String shortTokenKey = "short_token";
    public static final String shortTokenValidityKey = "short_token_validity";
    public static TokenInfo shortTokenInfo;

    /**
     * Zero means not yet resolved; any value above zero is returned by getVersionCode without
     * further lookups.
     */
    public static int versionCode = 0;

    /**
     * Resolves in three steps: the cached field, then the stored value, then the version reported
     * by AppUtils; each later step runs only if the value so far is zero or negative.
     */
    public static synchronized int getVersionCode()
    {
        if (versionCode <= 0)
            versionCode = KvStorage.getInstance().getInt(defaultStoreName, versionCodeKey);

        if (versionCode <= 0)
            versionCode = AppUtils.getVersionCode(MageApplication.d_3);

        return versionCode;
    }

    /**
     * 保存短Token
     */
    public static synchronized void saveShortToken(String token, long validity)
    {
        // Records the version reported by AppUtils at save time, not the cached value from
        // getVersionCode.
        int versionCode = AppUtils.getVersionCode(MageApplication.d_3);
        // Validity is relative, in milliseconds: saving with validity 3600000 at time 1000000
        // stores an expiry of 4600000.
        long expireTime = System.currentTimeMillis() + validity;

        // 初始化ShortTokenInfo
        if (shortTokenInfo == null)
            shortTokenInfo = new TokenInfo();

        shortTokenInfo.setToken(token);
        shortTokenInfo.setExpireTime(expireTime);

        // 持久化保存
        StaticTokenStore.versionCode = versionCode;
        // The version code, token and expiry are written together in one chained call, so the
        // stored version always matches the latest save.
        KvStorage.getInstance().putInt(defaultStoreName, versionCodeKey, versionCode)
                .putString(defaultStoreName, shortTokenKey, token)
                .putLong(defaultStoreName, shortTokenValidityKey, expireTime);
    }

    /**
     * 获取短Token信息，首次调用时从存储中读取
     */
    public static synchronized TokenInfo getShortTokenInfo()
    {
        // Lazy load; without it, isShortTokenValid and clearShortToken would hit a null field
        // before any save.
        if (shortTokenInfo == null)
        {
            shortTokenInfo = new TokenInfo();
            shortTokenInfo.setToken(KvStorage.getInstance().getString(defaultStoreName, shortTokenKey));
            shortTokenInfo.setExpireTime(KvStorage.getInstance().getLong(defaultStoreName, shortTokenValidityKey));
        }

        return shortTokenInfo;
    }

    public static synchronized boolean isLongTokenValid()
    {
        return getLongTokenInfo().isValid();
    }

    public static synchronized boolean isShortTokenValid()
    {
        return getShortTokenInfo().isValid();
    }

    /**
     * Clears the short token first, then the long one; each step removes its own keys
     * independently.
     */
    public static synchronized void clearAll()
    {
        clearShortToken();
        clearLongToken();
    }

    public static synchronized void clearLongToken()
    {
        // Going through the getter ensures the cached entry exists, so a later get returns the
        // blanked entry instead of reloading from storage.
        TokenInfo info = getLongTokenInfo();
        info.setToken("");
        info.setExpireTime(0);

        longTokenInfo.setToken("");
        longTokenInfo.setExpireTime(0);

        // 从存储中移除
        KvStorage.getInstance().removeKeys(defaultStoreName, new String[]{
                longTokenKey,
                longTokenValidityKey
        });
    }

    public static synchronized void clearShortToken()
    {
        // Same as the long-token path: the cache stays non-null and blank after its storage keys
        // are removed.
        TokenInfo info = getShortTokenInfo();
        info.setToken("");
        info.setExpireTime(0);

        // 从存储中移除
        KvStorage.getInstance().removeKeys(defaultStoreName, new String[]{
                shortTokenKey,
                shortTokenValidityKey
        });
    }


    /**
     * 保存长Token
     */
    public static synchronized void saveLongToken(String token, long validity)
    {
        // Mirrors saveShortToken but writes the long-token keys; the version code key is shared
        // and is overwritten by whichever save ran last.
        int versionCode = AppUtils.getVersionCode(MageApplication.d_3);
        long expireTime = System.currentTimeMillis() + validity;

        // 初始化LongTokenInfo
        if (longTokenInfo == null)
            longTokenInfo = new TokenInfo();

        longTokenInfo.setToken(token);
        longTokenInfo.setExpireTime(expireTime);

        // 持久化保存
        StaticTokenStore.versionCode = versionCode;
        KvStorage.getInstance().putInt(defaultStoreName, versionCodeKey, versionCode)
                .putString(defaultStoreName, longTokenKey, token)
                .putLong(defaultStoreName, longTokenValidityKey, expireTime);
    }

    /**
     * 获取长Token信息，首次调用时从存储中读取
     */
    public static synchronized TokenInfo getLongTokenInfo()
    {
        if (longTokenInfo == null)
        {
            longTokenInfo = new TokenInfo();
            longTokenInfo.setToken(KvStorage.getInstance().getString(defaultStoreName, longTokenKey));
            longTokenInfo.setExpireTime(KvStorage.getInstance().getLong(defaultStoreName, longTokenValidityKey));
        }

        return longTokenInfo;
    }

}
