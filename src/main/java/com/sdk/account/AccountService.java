/*
 * Wraps the three account calls of the login flow: sendCode, login and register. Each is a POST
 * built with RequestFactory, bound to the calling Activity and sent to a path under the base
 * address from EncodedText. Each request gets an AccountHandler, which by default toasts the
 * server message on a business error; login replaces that with LoginCallback.onFail. A successful
 * login stores both tokens in the default TokenStore and the user in UserSession before the caller
 * is told. startCountDown drives the resend timer whose ticks the login page receives as
 * broadcasts.
 */
package com.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import syvelio.mage.service.MageCountDownService;
import syvelio.mage.service.bean.CountDownBean;

import com.sdk.api.ActionDispatchHandler;
import com.sdk.callback.LoginCallback;
import com.sdk.callback4.PairCallback;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.session.UserSession;
import com.sdk.token.TokenRegistry;
import com.sdk.token.TokenStore;

import org.json.JSONObject;

/**
 * 账号接口：发送短信验证码、验证码登录、完善资料（注册）
 */
public class AccountService {

    /**
     * Action of the broadcasts sent for this countdown; the login page must register a receiver
     * for this same string to get the ticks.
     */
    public static final String COUNT_DOWN_ACTION = "fate_plus_login_countdown_service";

    /**
     * 发送验证码，发送成功后回调 handleResult(phone, data)
     */
    public void sendCode(final Activity activity, final String phone, final PairCallback callback) {
        // Only the phone is sent; on business success the callback gets that same phone back with
        // the server's data, and a business error falls to AccountHandler's toast.
        RequestFactory.postRequest()
                .setRequestDesc("发送验证码")
                .bind(activity)
                .setUrl(EncodedText.getText() + "/user/sendCode")
                .addParam("phone", phone)
                .send(new AccountHandler(activity) {
                    @Override
                    public void onBusinessSuccess(int retCode, JSONObject data, JSONObject response) {
                        callback.handleResult(phone, data);
                    }
                });
    }

    /**
     * 开始登录页的重发倒计时，每秒广播一次 COUNT_DOWN_ACTION
     */
    public void startCountDown(Context context, int seconds) {
        // seconds becomes the bean's count limit, e.g. 60 for a one-minute wait before another
        // code can be asked for.
        MageCountDownService.startCountDown(context, new CountDownBean.Builder(COUNT_DOWN_ACTION).setCountLimit(seconds).build());
    }

    /**
     * 验证码登录：保存服务端给的长短令牌和用户资料，回调 whichAction（0 = 需完善资料）
     */
    public void login(final Activity activity, String phone, String code, final LoginCallback callback) {
        RequestFactory.postRequest()
                .setRequestDesc("验证码登录")
                .bind(activity)
                .setUrl(EncodedText.getText() + "/user/login")
                .addParam("phone", phone)
                .addParam("code", code)
                .send(new AccountHandler(activity) {
                    @Override
                    public void onBusinessSuccess(int retCode, JSONObject data, JSONObject response) {
                        // Tokens are saved before the user and before the callback, so a screen
                        // opened from onSuccess already finds them stored. A missing field reads
                        // as an empty string or 0 through optString and optLong.
                        TokenStore tokenStore = TokenRegistry.getInstance().getStore(TokenStore.defaultStoreName);
                        tokenStore.saveLongToken(data.optString("newToken"), data.optLong("issueTime"));
                        tokenStore.saveShortToken(data.optString("token"), data.optLong("expireTime"));
                        UserSession.saveUserInfo(data.optJSONObject("user"));
                        // A missing whichAction reads as 0, which the callback takes as "profile
                        // must be completed".
                        callback.onSuccess(data.optInt("whichAction"));
                    }

                    // Replaces the toast in AccountHandler, so login errors reach only the caller,
                    // which decides how to show them.
                    @Override
                    public void onBusinessError(int retCode, String retMsg, JSONObject response) {
                        callback.onFail(retMsg);
                    }
                });
    }

    /**
     * 完善资料：每次结束回调 onResult，成功时保存用户并回调 handleResult(user, data)
     */
    public void register(final Activity activity, String nickname, int gender, String birthday, String areaId, String avatarUrl, final PairCallback callback) {
        RequestFactory.postRequest()
                .setRequestDesc("完善资料")
                .bind(activity)
                .setUrl(EncodedText.getText() + "/user/register")
                .addCommonParams()
                .addParam("nickName", nickname)
                .addParam("sex", String.valueOf(gender))
                .addParam("birthday", birthday)
                .addParam("areaId", areaId)
                .addParam("photo", avatarUrl)
                .send(new AccountHandler(activity) {
                    @Override
                    public void onBusinessSuccess(int retCode, JSONObject data, JSONObject response) {
                        // The user object is read twice, so the saved copy and the one given to
                        // handleResult come from the same data field.
                        UserSession.saveUserInfo(data.optJSONObject("user"));
                        callback.handleResult(data.optJSONObject("user"), data);
                    }

                    @Override
                    public void onFinish() {
                        // super runs first so the base handler's own end work comes before
                        // onResult(null, null), which carries no data and only marks that the
                        // request ended.
                        super.onFinish();
                        callback.onResult(null, null);
                    }
                });
    }

    /**
     * 业务失败时提示服务端的消息
     */
    public abstract static class AccountHandler extends ActionDispatchHandler {

        /**
         * Context for the error toast, given by each caller method.
         */
        public Activity activity;

        public AccountHandler(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onBusinessError(int retCode, String retMsg, JSONObject response) {
            // Shows the server's retMsg as a short toast; a subclass that overrides this without
            // calling super, like login's, shows none.
            Toast.makeText(activity, retMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
