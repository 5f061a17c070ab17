/*
 * Keeps the signed-in user's JSON in a lazily created singleton that is loaded from KvStorage on
 * first access and written back on each save. The getters read single fields with opt calls, so a
 * missing field gives "" or 0 rather than an error. clearSession empties both the JSON and the
 * default token store.
 */
package com.sdk.session;

import com.sdk.profile2.UserProfile;
import com.sdk.storage.KvStorage;
import com.sdk.token.TokenRegistry;
import com.sdk.token.TokenStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前登录用户：用户资料（服务端的 user JSON）保存在 KvStorage，重启后仍可读到；令牌在 TokenStore。
 */
public class UserSession {

    public static final String storeName = "fp_user_session";
    public static final String userKey = "user_info";

    public static UserSession instance;

    public JSONObject user;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
            try {
                // An absent entry defaults to "{}", which gives an empty user, and stored text
                // that is not valid JSON also falls back to an empty user.
                instance.user = new JSONObject(KvStorage.getInstance().getString(storeName, userKey, "{}"));
            } catch (JSONException e) {
                instance.user = new JSONObject();
            }
        }
        return instance;
    }

    /**
     * 当前用户资料；未登录时 uid 为空
     */
    public static UserProfile getCurrentUser() {
        // Builds a new profile on each call from four fields, so changing the returned profile
        // does not change the session.
        UserProfile profile = new UserProfile();
        profile.setUid(getInstance().getUid());
        profile.setNickName(getInstance().getNickname());
        profile.setAvatar(getInstance().getAvatarUrl());
        profile.setGender(getInstance().getSex());
        return profile;
    }

    /**
     * Replaces the whole object in memory and in storage; user must not be null, because toString
     * is called on it.
     */
    public static synchronized void saveUserInfo(JSONObject user) {
        getInstance().user = user;
        KvStorage.getInstance().putString(storeName, userKey, user.toString());
    }

    /**
     * 清除登录用户及其令牌
     */
    public static synchronized void clearSession() {
        getInstance().user = new JSONObject();
        KvStorage.getInstance().remove(storeName, userKey);
        // Only the default token store is cleared; any other store in the registry keeps its
        // tokens.
        TokenRegistry.getInstance().getStore(TokenStore.defaultStoreName).clearAll();
    }

    public String getUid() {
        return user.optString("uid");
    }

    // IM 登录用的用户 id，即 uid
    public String getUserId() {
        return getUid();
    }

    public String getNickname() {
        return user.optString("nickName");
    }

    public String getPhoneNumber() {
        return user.optString("mobilePhoneStar");
    }

    public int getSex() {
        return user.optInt("sex");
    }

    public int getMedalLevel() {
        return user.optInt("level");
    }

    public String getAvatarUrl() {
        return user.optString("photo");
    }

    public int getUserType() {
        return user.optInt("userType");
    }
}
