/*
 * Coordinates refreshing the short token for one named store and holds back requests that need a
 * fresh token while a refresh is running. enqueueRequest queues a request and, if no refresh is
 * under way, calls refreshToken. That sets queueBlocked and sends the subclass-built refresh
 * request. On success the new tokens are saved, the queue is unblocked, and each waiting request
 * gets the new short token through the registered TokenNode list and is resent. On failure, every
 * waiting request's callback gets a reason code instead. Subclasses supply the refresh request,
 * the response parser and the reaction to an invalid token.
 */
package com.sdk.token;

import android.widget.Toast;

import syvelio.framework.MageApplication;
import syvelio.mage.exceptions.MageRuntimeException;
import syvelio.mage.token.MageTokenResultAfterSend;

import com.sdk.auth.TokenResponseHandler;
import com.sdk.callback.ResponseCallback;
import com.sdk.imagepicker.StringUtils;
import com.sdk.log.Logger;
import com.sdk.http.HttpError;
import com.sdk.tokenconfig.TokenNode;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class TokenRequestManager
{
    public TokenStore tokenStore;

    /**
     * Defaults to the same store name TokenStore uses, so a manager built with the no-arg
     * constructor shares that default store.
     */
    public String tokenStoreName = TokenStore.defaultStoreName;

    public boolean refreshing = false;

    /**
     * Requests waiting for a refresh to finish; it is drained either by resending each request or
     * by failing each one.
     */
    public ConcurrentLinkedQueue<HttpError> waitingQueue = new ConcurrentLinkedQueue<HttpError>();

    /**
     * True from the start of refreshToken until the refresh finishes or fails validation; while
     * true, enqueueRequest only queues and does not start another refresh.
     */
    public boolean queueBlocked = false;

    /**
     * Tried in registration order; the first node whose applyToken or getTokenParam succeeds wins,
     * so order decides priority.
     */
    public ArrayList<TokenNode> tokenNodes = new ArrayList<TokenNode>();

    /**
     * Rejects a null node, a node whose store key differs from this manager's store name, and a
     * node whose name is already registered; each rejection only logs.
     */
    public synchronized void addNode(TokenNode node)
    {
        // 有效性检查
        if (node == null)
            return;

        // 分组检查
        if (!node.getStoreKey().equals(tokenStoreName))
        {
            logMessage("节点和Presenter不匹配，Node配置失败!");
            return;
        }

        // 重复检查
        for (int i = 0; i < tokenNodes.size(); i++)
        {
            TokenNode n = tokenNodes.get(i);
            if (n.getName().equals(node.getName()))
            {
                logMessage("Token节点处理器不能重复注册!!");
                return;
            }
        }

        tokenNodes.add(node);
        logMessage("已添加Token节点: " + "name = " + node.getName() + "  class = " + node.getClass().getName());
    }

    /**
     * 消息输出，仅用于调试
     */
    public void logMessage(String msg)
    {
        Logger.debug("MageRequest", tokenStoreName + "=>" + msg);
    }

    public TokenRequestManager()
    {
    }

    public TokenRequestManager(String tokenStoreName)
    {
        this.tokenStoreName = tokenStoreName;
    }

    /**
     * 存储类
     */
    public TokenStore getTokenStore()
    {
        // Created once with the store name current at that moment; a later setTokenStoreName call
        // does not rebind an existing store.
        if (tokenStore == null)
            tokenStore = new TokenStore(tokenStoreName);

        return tokenStore;
    }

    public String getStoreKey()
    {
        return tokenStoreName;
    }

    public void setTokenStoreName(String tokenStoreName)
    {
        this.tokenStoreName = tokenStoreName;
    }

    public boolean isRefreshing()
    {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing)
    {
        this.refreshing = refreshing;
    }

    /**
     * 队列是否被阻塞，阻塞期间新的请求会加入等待队列
     */
    public synchronized boolean isQueueBlocked()
    {
        return queueBlocked;
    }

    /**
     * 设置队列阻塞状态，刷新Token结束后解除阻塞
     */
    public synchronized void setQueueBlocked(boolean queueBlocked)
    {
        this.queueBlocked = queueBlocked;
    }

    /**
     * 解除阻塞的时候，把所有队列里面的网络操作都重新发出去一遍
     */
    private void retryBlockedRequests()
    {
        logMessage("即将重发阻塞请求，个数: " + waitingQueue.size());
        // Each polled request goes to retryRequest, which itself handles null or canceled entries
        // and ones with no token parameter name.
        while (waitingQueue.size() > 0)
        {
            HttpError blockedRequest = waitingQueue.poll();
            retryRequest(blockedRequest);
        }
        logMessage("所有阻塞请求已重试!");
    }

    /**
     * 刷新Token失败后，立刻失败所有阻塞队列请求
     */
    private void notifyBlockedRequestsFailed(int reason, String msg)
    {
        // Callbacks are cast to TokenResponseHandler, so every queued request that has a callback
        // must use that type or the cast throws ClassCastException.
        while (waitingQueue.size() > 0)
        {
            HttpError blockedRequest = waitingQueue.poll();

            if (blockedRequest == null || blockedRequest.isCanceled() || blockedRequest.getCallback() == null)
                continue;

            TokenResponseHandler callback = (TokenResponseHandler) blockedRequest.getCallback();
            callback.onFailure(reason, msg);
            callback.onFinish();
        }

        logMessage("所有阻塞请求回调afterResponse()!");
    }


    /**
     * 把一个请求加入阻塞队列
     */
    public synchronized void enqueueRequest(HttpError request)
    {
        // The request is queued before any refresh starts, so it is included when the refresh
        // drains the queue.
        waitingQueue.offer(request);
        request.setStatus("请求已加入等待队列!");

        // Only a call that finds the queue unblocked starts a refresh; refreshToken sets the flag
        // at once, so later calls just queue. If refreshToken throws, this request stays queued.
        if (!isQueueBlocked())
        {
            logMessage("队列已阻塞!");
            // 更新状态
            refreshToken();
        }
    }


    /**
     * 请求重试，在Response错误的时候，重试请求
     */
    public synchronized void retryRequest(HttpError request)
    {
        // 无论如何，取消的请求都不能进行重试
        if (request == null || request.isCanceled() || StringUtils.isEmpty(request.getTokenParamName()))
        {
            // Canceled requests and ones with no token parameter name fail through failWith and
            // are never resent; a null request is only logged.
            if (request == null)
                logMessage("重试失败：request为空！");
            else if (request.isCanceled())
                request.failWith("重试失败：请求已被取消!");
            else if (StringUtils.isEmpty(request.getTokenParamName()))
                request.failWith("重试失败：Token参数名未设置!");
            else
                logMessage("重试失败：未知原因，请自己去Debug！");
            return;
        }

        // Uses the current short token, which after a successful refresh is the one just saved.
        TokenInfo shortTokenInfo = getTokenStore().getShortTokenInfo();
        boolean isSuccess = false;

        for (int i = 0; i < tokenNodes.size(); i++)
        {
            TokenNode node = tokenNodes.get(i);
            isSuccess = node.applyToken(request, request.getTokenParamName(), shortTokenInfo.getValue());
            if (isSuccess)
                break;
        }

        // On success the request is resent; if no node could apply the token, only the callback's
        // onFinish is called, with no failure callback.
        if (isSuccess)
        {
            logMessage("重试---> RequestDesc = " + request.getDescription());
            logMessage("    |--> Tag = " + request.getTag());
            request.resend();
        } else
        {
            logMessage("Token替换失败!");
            request.getCallback().onFinish();
        }
    }

    /**
     * 用当前的短Token替换请求中的Token参数，直到有节点处理成功
     */
    public synchronized void applyShortToken(HttpError request)
    {
        // Same node search as retryRequest, but it only rewrites the token and never resends.
        TokenStore tokenStore = getTokenStore();
        for (int i = 0; i < tokenNodes.size(); i++)
        {
            if (tokenNodes.get(i).applyToken(request, request.getTokenParamName(), tokenStore.getShortTokenInfo().getValue()))
                break;
        }
    }

    // 查找请求对应的TokenParam
    public synchronized TokenParam findTokenParam(HttpError request)
    {
        // Returns the first non-null TokenParam from the nodes in registration order, or null if
        // no node recognises the request.
        for (int i = 0; i < tokenNodes.size(); i++)
        {
            TokenNode node = tokenNodes.get(i);
            TokenParam tokenParam = node.getTokenParam(request);
            if (tokenParam != null)
                return tokenParam;
        }

        return null;
    }


    // 判断请求是否可以重试
    public abstract boolean canRetryRequest(HttpError request);

    // 重试的时候对即将重发的请求执行预处理
    public abstract void prepareRetry(HttpError request);

    // 刷新Token的请求如何创建
    public abstract HttpError buildRefreshRequest();

    // 刷新Token的返回如何解析
    public abstract MageTokenResultAfterSend parseRefreshResponse(String response);

    // 收到Token无效的消息，如何处理？
    public abstract void onTokenInvalid();

    /**
     * 刷新Token开始
     */
    public synchronized void refreshToken()
    {
        logMessage("正在刷新Token!");

        // 阻塞队列并创建刷新Token的请求
        setQueueBlocked(true);
        // Blocking happens before the request is built, so requests enqueued during this call are
        // queued and do not start a second refresh.
        final HttpError request = buildRefreshRequest();

        // 如果请求为空，抛出异常
        if (request == null)
        {
            setQueueBlocked(false);
            throw new MageRuntimeException("请在MageTokenPresenter中返回一个可以刷新Token的请求对象，设置URL和参数即可!!");
        }

        // 请求的生命周期不能和任何对象对象绑定
        if (request.getActivity() != null ||
                request.getFragment() != null ||
                request.getContext() != null)
        {
            setQueueBlocked(false);
            throw new MageRuntimeException("请不要给刷新Token的请求设置任何 Activity、Fragment、Context 避免请求被意外取消或者发生内存泄漏!!!");
        }

        // 请勿给刷新Token的请求设置回调，避免回调被打乱
        if (request.getCallback() != null)
        {
            setQueueBlocked(false);
            throw new MageRuntimeException("请不要给刷新Token的请求设置任何回调，避免框架调用被打乱!!");
        }

        // 开始发送请求
        request.setContext(MageApplication.d_3).send(new ResponseCallback()
        {
            @Override
            public void onFailure(int errorNo, String strMsg)
            {
                // Maps transport errors to reason codes: -10001 becomes 22, -10000 becomes 23, and
                // any other value becomes 24.
                super.onFailure(errorNo, strMsg);

                // 连接出错
                if (errorNo == -10001)
                {
                    logMessage("刷新Token出错: 网络不可用!");
                    failRefreshWithCode(22);
                }
                // 回复出错
                else if (errorNo == -10000)
                {
                    int http_code = getStatusCode();
                    logMessage("刷新Token出错: Http错误 code = " + http_code);
                    failRefreshWithCode(23);
                }
                // 未知错误
                else
                {
                    logMessage("刷新Token出错: 未知错误");
                    failRefreshWithCode(24);
                }
            }

            /**
             * 解析刷新Token的回复数据，成功则保存Token并重试阻塞的请求，否则按失败处理
             */
            @Override
            public void onSuccess(HttpError request, String response)
            {
                // 解析短Token结果
                MageTokenResultAfterSend resultAfterSend = parseRefreshResponse(response);

                // 刷新Token成功
                if (resultAfterSend.isRefreshSuccess())
                {
                    // 保存短token
                    TokenStore tokenStore = getTokenStore();
                    logMessage("刷新Token成功!");
                    // getExpireTime is passed as a relative validity; saveShortToken adds the
                    // current time to it.
                    tokenStore.saveShortToken(resultAfterSend.getToken(), resultAfterSend.getExpireTime());

                    // 保存长token
                    String longToken = resultAfterSend.getNewToken();
                    long longtokenValidity = resultAfterSend.getIssueTime();

                    // 保存长Token和有效时间
                    if (!StringUtils.isEmpty(longToken) && longtokenValidity > 0)
                        tokenStore.saveLongToken(longToken, longtokenValidity);

                    logMessage("新Token已保存!");

                    // 状态重置
                    setQueueBlocked(false);

                    // 重试被阻塞的请求
                    retryBlockedRequests();

                } else
                {
                    logMessage("刷新Token失败!");
                    handleRefreshResult(resultAfterSend);
                }
            }

            // 请求超时
            @Override
            public void onTimeout()
            {
                super.onTimeout();
                logMessage("刷新Token超时!");
                failRefreshWithCode(25);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // Clears the block again at the end of the request, which also covers the failure
                // paths, since they never clear it themselves.
                setQueueBlocked(false);
                logMessage("刷新Token行为结束!");
            }

            @Override
            public boolean isSessionValid(HttpError request, String response)
            {
                return true;
            }
        });
    }

    /**
     * 刷新Token失败
     */
    private void failRefreshWithCode(int reason)
    {
        // Wraps a local failure code in a failed result so network, HTTP and timeout errors go
        // through the same handling as a parsed failure.
        MageTokenResultAfterSend resultAfterSend = new MageTokenResultAfterSend();
        resultAfterSend.setRefreshSuccess(false);
        resultAfterSend.setReason(reason);
        handleRefreshResult(resultAfterSend);
    }

    /**
     * 处理刷新Token的结果分流
     */
    private void handleRefreshResult(MageTokenResultAfterSend resultAfterSend)
    {
        // 未知错误
        if (resultAfterSend == null)
        {
            throw new MageRuntimeException("resultAfterSend 不能为空!");
        }

        // Each known reason shows a toast and fails the queued requests with that same code. Any
        // other reason, including 24, is reported as 24: for example, a parsed reason of 27
        // reaches the callbacks as 24.
        int reason = resultAfterSend.getReason();

        // Token已经过期
        if (reason == 20)
        {
            showToast("长Token为空或者已失效!");
            notifyBlockedRequestsFailed(20, "长Token为空或者已失效!");
            // Only reason 20 also calls onTokenInvalid, after the queued requests have been
            // failed.
            onTokenInvalid();
        }
        // refreshToken的response参数错误
        else if (reason == 21)
        {
            showToast("刷新Token的Response发生参数错误!");
            notifyBlockedRequestsFailed(21, "刷新Token的Response发生参数错误!");
        }
        // 网络不可用
        else if (reason == 22)
        {
            showToast("网络不可用");
            notifyBlockedRequestsFailed(22, "网络不可用");
        }
        // Http错误
        else if (reason == 23)
        {
            showToast("Http错误!");
            notifyBlockedRequestsFailed(23, "Http错误!");
        }
        // 刷新Token超时
        else if (reason == 25)
        {
            showToast("刷新Token请求超时!");
            notifyBlockedRequestsFailed(25, "刷新Token请求超时!");
        }
        // TokenConfig为空
        else if (reason == 26)
        {
            showToast("tokenConfig为空!");
            notifyBlockedRequestsFailed(26, "tokenConfig为空!");
        }
        // 未知错误
        else
        {
            showToast("未知错误!");
            notifyBlockedRequestsFailed(24, "未知错误!");
        }
    }

    private void showToast(String msg)
    {
        // Uses MageApplication.d_3 and Toast.LENGTH_SHORT; the toast appears on whatever thread
        // delivers the refresh callback.
        Toast.makeText(MageApplication.d_3, msg, Toast.LENGTH_SHORT).show();
    }

}
