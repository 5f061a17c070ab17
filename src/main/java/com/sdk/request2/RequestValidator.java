/*
 * Checks a request before it is sent; validate runs its checks in a fixed order and returns true
 * only when every one passes. A missing network or a missing carrier ends the request through its
 * callbacks and returns false, while a missing tag or url throws instead. Because the network
 * check comes first, an offline request with no tag returns false rather than throwing.
 */
package com.sdk.request2;

import syvelio.mage.exceptions.MageCommonException;
import syvelio.mage.exceptions.MageRuntimeException;

import com.sdk.device.NetworkUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.framework.FrameworkHolder;
import com.sdk.http.HttpError;
import com.sdk.log.Logger;

/*
 *
 * 请求合法性检验器
 *
 */
public class RequestValidator {

    /**
     * 验证
     */
    public static boolean validate(HttpError request) throws MageCommonException {

        // 第一步验证网络是否可用
        if (!NetworkUtils.isNetworkAvailable(FrameworkHolder.getInstance().getContext())) {
            Logger.log("Tag为 " + request.getTag() + " 的请求网络不可用!");
            // -10001 is the code callers see for no network; onError comes before onFinish so the
            // result arrives before the end signal.
            request.onError(-10001, "网络不可用"); // 通知请求结果
            request.onFinish(); // 通知请求结束

            return false;
        }

        //如果Request TAG为空
        if (StringUtils.isEmpty(request.getTag()))
            throw new MageRuntimeException("请求缺少tag参数!");

        // URL为空的话，没法进行网络访问
        if (StringUtils.isEmpty(request.getUrl()))
            throw new MageRuntimeException("请求缺少url参数!");

        // 检查description上是否为空
        if (StringUtils.isEmpty(request.getDescription()))
            Logger.log("Tag为 " + request.getTag() + " 的请求没有设置文字描述，这可能不利于进行数据调试!");

        // 如果请求没有关联过任何的Context载体，则直接放弃
        if (!request.isCarrierFree() && request.getActivity() == null && request.getFragment() == null && request.getContext() == null) {
            Logger.log("请求被废弃： Tag为 " + request.getTag() + " 的请求未关联任何Activity、Fragment或Context载体，在请求完毕刷新UI时，可能会导致程序崩溃!");
            // Unlike the offline case, no onError is sent here; only onFinish marks the end.
            request.onFinish();
            return false;
        }

        // 发送前的拦截检查，返回false时请求不再发送
        if (!request.beforeSend()) {
            // beforeSend runs last, so it sees only requests that passed every check above; on
            // refusal neither onError nor onFinish is called.
            Logger.log("已在发送前拦截Tag为 " + request.getTag() + " 的请求!");
            return false;
        }
        return true;
    }
}
