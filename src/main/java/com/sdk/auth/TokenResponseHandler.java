/*
 * Parses token-guarded replies and reacts to expired tokens. validate passes a response only when
 * TokenRegistry.intercept and isSessionValid both return true. checkResponse hands parsing to the
 * subclass's parseResponse. On failure code 100 it passes the response to the registry. On 101 it
 * resets the registry presenter for the response's store key and, if the response is retryable,
 * cancels this callback before retrying.
 */
package com.sdk.auth;

import com.sdk.callback.ResponseCallback;
import com.sdk.http.HttpError;
import com.sdk.token.TokenRegistry;

/**
 * 适配令牌机制的请求回调，解析回复并在短/长令牌过期时进行相应处理
 *
 * @param <T> 回复类目
 */
public abstract class TokenResponseHandler<T extends HttpError> extends ResponseCallback<T> {

    @Override
    public void onError(int code, String bizMsg) {
        super.onError(code, bizMsg);
    }

    public void onFailure(int errorCode, String bizMsgData) {
    }

    @Override
    public boolean validate(T response) {
        // intercept runs first and short-circuits, so isSessionValid is consulted only when the
        // registry lets the request through.
        return TokenRegistry.getInstance().intercept(response) && isSessionValid(response);
    }

    /**
     * Accepts every response by default; override to add a session check that runs after the
     * registry's intercept.
     */
    public boolean isSessionValid(T response) {
        return true;
    }

    public abstract ParseResult parseResponse(T response, String bizMsgData);

    /**
     * 解析回复并检查令牌状态，短令牌过期时交由令牌登记处理，长令牌过期时重置并按需重试
     *
     * @param response   回复类目
     * @param bizMsgData 回复中的原始业务数据
     * @return 若回复有效返回 true，否则返回 false
     */
    @Override
    public final boolean checkResponse(T response, String bizMsgData) {
        ParseResult result = parseResponse(response, bizMsgData);
        if (result.isSuccess()) {
            return true;
        }

        int ec = result.getCode();
        // Failure codes other than 100 and 101 fall through with no side effects and just return
        // false.
        if (ec == 100) {
            response.setMessage("Response检测到短Token过期!");
            TokenRegistry.getInstance().handleResponse(response);
        } else if (ec == 101) {
            if (response != null) {
                response.setMessage("Response检测到长Token过期!");
                TokenRegistry.getInstance().resetPresenter(response.getTokenStoreKey());
            }
            if (response != null && response.isRetryable()) {
                cancel();
                response.retry();
            }
        }
        return false;
    }
}
