/*
 * Supplies the refresh steps for the token interceptor. buildRefreshRequest posts the stored long
 * token to /user/refreshToken, and parseRefreshResponse turns the reply into a
 * MageTokenResultAfterSend. onTokenInvalid logs the user out.
 */
package com.sdk.tokenconfig;

import android.content.Intent;

import syvelio.framework.MageApplication;
import syvelio.mage.token.MageTokenResultAfterSend;

import com.sdk.api.ApiResponseHandler;
import com.sdk.broadcast.BroadcastSender;
import com.sdk.request.EncodedText;
import com.sdk.http.HttpError;
import com.sdk.request.RequestFactory;
import com.sdk.session.UserSession;
import com.sdk.token.TokenInterceptor;
import com.sdk.token.TokenRegistry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App 的令牌管理：用长令牌向服务端换新的短令牌；长令牌失效时清除会话并登出
 */
public class TokenPresenter extends TokenInterceptor {

    @Override
    public HttpError buildRefreshRequest() {
        // The long token is read at build time, so the request carries whatever the token store
        // holds when a refresh starts.
        return RequestFactory.postRequest()
                .setRequestDesc("刷新Token")
                .setUrl(EncodedText.getText() + "/user/refreshToken")
                .addParam("longToken", getTokenStore().getLongTokenInfo().getValue());
    }

    /**
     * 回复 data: token/expireTime 为短令牌及有效期(ms)，newToken/issueTime 为长令牌及有效期(ms)
     */
    @Override
    public MageTokenResultAfterSend parseRefreshResponse(String response) {
        MageTokenResultAfterSend result = new MageTokenResultAfterSend();
        try {
            JSONObject json = new JSONObject(response);
            int retCode = json.optInt("retCode");
            // Both success codes fill the result. The token and expireTime keys are required,
            // while newToken and issueTime fall back to an empty string and 0 when absent.
            if (retCode == ApiResponseHandler.RET_OK || retCode == ApiResponseHandler.RET_OK_WITH_DATA) {
                JSONObject data = json.getJSONObject("data");
                result.setRefreshSuccess(true);
                result.setToken(data.getString("token"));
                result.setExpireTime(data.getLong("expireTime"));
                result.setNewToken(data.optString("newToken"));
                result.setIssueTime(data.optLong("issueTime"));
            } else if (retCode == ApiResponseHandler.RET_LIMIT_REACHED) {
                result.setReason(TokenRegistry.ERROR_TOKEN_INVALID);
            } else {
                result.setReason(TokenRegistry.ERROR_PARAM);
            }
        } catch (JSONException e) {
            result.setReason(TokenRegistry.ERROR_PARAM);
        }
        return result;
    }

    @Override
    public void onTokenInvalid() {
        logMessage("长Token失效，退出登录!");
        // The session is cleared before the logout broadcast goes out.
        UserSession.clearSession();
        BroadcastSender.send(MageApplication.d_3, new Intent("com.cyvaza.vip.fate.Logout"));
    }
}
