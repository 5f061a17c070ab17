/*
 * Decodes each JSON reply and routes it to overridable hooks in a fixed order. onResponse reports
 * the whole object through onRawResponse and then calls the success or error hook. It then runs
 * the actions array when next equals FLAG_TRUE, whatever retCode was, so actions also follow an
 * error. Transport failures enter through onRequestFailed(int, String). Every hook does nothing by
 * default or forwards along the onSuccess, onFailure and onRequestFailed chain.
 */
package com.sdk.api;

import com.sdk.auth.ParseResult;
import com.sdk.auth.TokenResponseHandler;
import com.sdk.device.JsonUtils;
import com.sdk.http.HttpError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON envelope into business callbacks, and parseResponse separately maps token, limit
 * and signature codes to an invalid ParseResult.
 */
public abstract class ApiResponseHandler extends TokenResponseHandler
{
    /**
     * 接口返回值为成功
     **/
    public static final int RET_OK = 1;
    /**
     * onResponse treats this exactly like RET_OK and calls onBusinessSuccess.
     */
    public static final int RET_OK_WITH_DATA = 100;
    /**
     * 接口返回值为错误
     **/
    public static final int RET_ERROR = -1;
    /**
     * parseResponse turns this into an invalid ParseResult with code 100.
     */
    public static final int RET_TOKEN_EXPIRED = -401;
    /**
     * parseResponse turns this into an invalid ParseResult with code 101.
     */
    public static final int RET_LIMIT_REACHED = -431;
    /**
     * 接口返回值为验签失败
     **/
    public static final int RET_VERIFY_FAILED = -411;
    /**
     * 标记值：是
     **/
    public static final int FLAG_TRUE = 1;
    /**
     * 标记值：否
     **/
    public static final int FLAG_FALSE = -1;


    /**
     * The message is ignored. For -10000 the hook gets getHttpCode() rather than statusCode, and
     * any other code, e.g. -1, goes to onUnknownError.
     */
    @Override
    public void onRequestFailed(int statusCode, String message)
    {
        // -10001：网络不可用，-10000：HTTP错误
        if (-10001 == statusCode)
            onNetworkUnavailable();
        else if (-10000 == statusCode)
            onHttpError(getHttpCode());
        else
            onUnknownError();
    }

    @Override
    public void onResponse(HttpError error, String jsonOrSqlContent)
    {
        JSONObject jsonContent;

        try
        {
            // 解析返回结果
            jsonContent = new JSONObject(jsonOrSqlContent);

            // 返回结果码
            int retCode = JsonUtils.getInt("retCode", jsonContent);
            // 返回结果信息
            String retMsg = JsonUtils.getString("retMsg", jsonContent);
            // Runs before any business callback for every reply that parses; codes other than 1,
            // 100 and -1, such as -401, then reach neither onBusinessSuccess nor onBusinessError.
            onRawResponse(jsonContent);

            // 返回操作成功
            if (retCode == RET_OK || retCode == RET_OK_WITH_DATA)
            {
                // 返回执行结果
                JSONObject data = JsonUtils.getJSONObject(jsonContent, "data");
                // 调用业务回调
                onBusinessSuccess(retCode, data, jsonContent);
            }
            // 返回失败结果
            else if (retCode == RET_ERROR)
            {
                // 调用业务回调
                onBusinessError(retCode, retMsg, jsonContent);
            }

            // 是否需要进一步执行下一步操作
            if (JsonUtils.getInt("next", jsonContent) == FLAG_TRUE)
            {
                // 下一步操作链
                JSONArray actions = JsonUtils.getJSONArray(jsonContent, "actions");
                // 开始执行操作链
                if (actions != null && actions.length() > 0)
                    onNextActions(actions);
            }

        }
        catch (JSONException e)
        {
            // A JSONException from parsing lands here, goes on to onJsonError, and no business
            // callback or action runs.
            e.printStackTrace();
            onJsonError();
        }
    }

    @Override
    public ParseResult parseResponse(HttpError error, String jsonOrSqlContent)
    {
        ParseResult parseResult = new ParseResult();
        // Valid is the default: a reply with no retCode reads as 0 and passes, as does any code
        // not checked below.
        parseResult.setValid(true);

        JSONObject jsonContent;
        try
        {
            jsonContent = new JSONObject(jsonOrSqlContent);

            int retCode = jsonContent.has("retCode") ? JsonUtils.getInt("retCode", jsonContent) : 0;
            if (retCode == RET_TOKEN_EXPIRED)
            {
                parseResult.setValid(false);
                parseResult.setCode(100);
                return parseResult;
            }
            else if (retCode == RET_LIMIT_REACHED)
            {
                parseResult.setValid(false);
                parseResult.setCode(101);
                return parseResult;
            }
            // 验签失败
            else if (retCode == RET_VERIFY_FAILED)
            {
                // Unlike the token and limit cases, no code is set here; onVerifyFailed fires as a
                // side effect of the check.
                parseResult.setValid(false);
                onVerifyFailed();
                return parseResult;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Unparsable text calls onJsonError, yet the result is still returned as valid.
            onJsonError();
        }
        return parseResult;
    }

    /**
     * 当处理业务完成，并返回成功码，执行相关业务
     *
     * @param retCode  接口返回成功的代码，是 RET_OK 或 RET_OK_WITH_DATA
     * @param data     接口返回的data，可能为null
     * @param response 接口返回的整条数据，不为null
     */
    public void onBusinessSuccess(int retCode, JSONObject data, JSONObject response) { onSuccess(retCode, data, response); }

    /**
     * 当处理业务完成，并返回错误码，执行相关业务
     *
     * @param retCode  接口返回错误的代码，是 RET_ERROR
     * @param retMsg   接口返回信息
     * @param response 接口返回的整条数据，不为null
     */
    public void onBusinessError(int retCode, String retMsg, JSONObject response) { onFailure(retCode, retMsg, response); }

    /**
     * 当接口包含下一步业务
     **/
    public void onNextActions(JSONArray actions) { }

    /**
     * 当返回HTTP错误时，执行的操作
     **/
    public void onHttpError(int statusCode) { }

    /**
     * 当发现网络不可用时，执行的操作
     **/
    public void onNetworkUnavailable() { }

    /**
     * 当验签失败时执行的操作
     **/
    public void onVerifyFailed() { }

    /**
     * 当发生Json格式解析错误时，执行的操作
     **/
    public void onJsonError() { }

    /**
     * 当发生未知错误时，执行的操作
     **/
    public void onUnknownError() { }

    /** onBusinessSuccess / onBusinessError 的另一种写法 */
    public void onSuccess(int retCode, JSONObject data, JSONObject response) { }

    /**
     * The default chain is onBusinessError, then onFailure, then onRequestFailed(JSONObject), so a
     * subclass can override at whichever level it needs; retCode and retMsg are dropped at the
     * last step.
     */
    public void onFailure(int retCode, String retMsg, JSONObject response) { onRequestFailed(response); }

    public void onRequestFailed(JSONObject response) { }

    /** 每条解析成功的回复（整条数据） */
    public void onRawResponse(JSONObject response) { }
}
