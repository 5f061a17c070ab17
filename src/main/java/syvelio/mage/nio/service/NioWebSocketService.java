/*
 * Keeps one WebSocket client connection and sends queued messages through it from a cached thread
 * pool, reporting each outcome to the class from getResultServiceClass. Start intents map to the
 * same actions as in the other socket services. handleTask builds the client on the first connect
 * task, with config, headers and this service as connection callback and value supplier. A message
 * is sent only when a client exists, reports connected, and the connected flag is true; otherwise
 * it stays in sendQueue. Closing the client fails every queued message with code -3.
 */
package syvelio.mage.nio.service;

import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.mage.nio.result.NioMessageResult;
import syvelio.mage.nio.task.NioTask;

import com.sdk.cache.MessageWrapperCache;
import com.sdk.callback2.ConnectionCallback;
import com.sdk.callback2.ValueSupplier;
import com.sdk.client.WebSocketClient;
import com.sdk.config.WebSocketClientConfig;
import com.sdk.log.NioLog;
import com.sdk.task.NioConnectTask;
import com.sdk.task.NioDestroyTask;
import com.sdk.task.NioDisconnectTask;
import com.sdk.task.NioMessageWrapper;

import io.netty.handler.codec.http.HttpHeaders;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一个基于连接协议、WebSocket通讯的Nio服务
 */

public abstract class NioWebSocketService
        extends NioAbstractService
        implements ConnectionCallback,
        ValueSupplier {

    // 和服务端的连接通道
    public WebSocketClient webSocketClient;

    // 执行消息的线程池
    public ExecutorService executor = Executors.newCachedThreadPool();

    // 消息待发队列
    public ConcurrentLinkedQueue<NioMessageWrapper>
            sendQueue = new ConcurrentLinkedQueue<>();

    // 连接是否已建立，建立之前不发送待发消息
    public boolean connected = false;

    /**
     * Called only when handleTask builds a new client, as is createHeaders.
     */
    public abstract WebSocketClientConfig createClientConfig();

    public abstract HttpHeaders createHeaders();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // 每次被唤醒，都要检查传过来的意图参数是否为空
        if (intent == null || intent.getAction() == null) {
            // A sticky service restarted by the system may receive a null intent, which is
            // ignored.
            return START_STICKY;
        }

        // 如果意图要求连接
        if (intent.getAction().equals(NioSocketService.ACTION_CONNECT)) {
            NioLog.debug("NioSocketService.onStartCommand: receive ACTION_CONNECT");
            connect();
        }
        // 如果意图要求发消息
        else if (intent.getAction().equals(NioSocketService.ACTION_SEND)) {
            NioLog.debug("NioSocketService.onStartCommand: receive ACTION_SEND");

            // 从意图当中取出消息ID
            String messageWrapperId = intent.getStringExtra(NioSocketService.ACTION_EXTRA_MESSAGE_WRAPPER_ID);

            // 检查取回来的消息ID是否有效
            NioMessageWrapper messageWrapper
                    = MessageWrapperCache.get(messageWrapperId);
            // A null from the cache drops the request without a result.
            if (messageWrapper != null) {
                handleTask(messageWrapper);
            }
        }
        // 如果意图要求断开连接
        else if (intent.getAction().equals(NioSocketService.ACTION_DISCONNECT)) {
            NioLog.debug("NioSocketService.onStartCommand: receive ACTION_DISCONNECT");
            disconnect();
        }
        // 如果意图要求死亡注销
        else if (intent.getAction().equals(NioSocketService.ACTION_DESTROY)) {
            // Destroy here closes the client, failing queued messages, before stopSelf.
            NioLog.debug("NioSocketService.onStartCommand: receive ACTION_DESTROY");
            // 把任务投放给 Socket
            handleTask(new NioDestroyTask());
        }

        return START_STICKY;
    }

    /**
     * 标记连接未建立
     */
    @Override
    public void onDisconnected() {
        // flushQueue sends only while this flag is true. It is set to false here; onSucceed sets
        // it to true and then the queue is flushed.
        connected = false;
    }

    /**
     * 标记连接已建立，并清空待发队列
     */
    @Override
    public void onSucceed() {
        // Set before flushQueue, whose send loop checks this flag; flushQueue may still start a
        // connection instead if the client doesn't report connected yet.
        connected = true;

        // 清空待发队列
        flushQueue();
    }

    /**
     * 关闭协议通道
     */
    private synchronized void closeClient() {
        // Nothing happens without a client; the connected flag is left as is here and is cleared
        // only by onDisconnected.
        if (webSocketClient != null) {
            // 关闭连接
            webSocketClient.close();
            // 让通道空出来
            webSocketClient = null;
            // 所有没有发送的消息全部返回失败
            failPendingMessages();
        }
    }

    /**
     * 扫描待发队列，清空队列
     */
    private synchronized void flushQueue() {

        // 如果是正在连接的状态，就别清了
        if (webSocketClient != null && webSocketClient.isConnecting())
            return;

        // While the client is missing or not connected (and not connecting), messages stay in
        // sendQueue and only connect() is called.
        if (webSocketClient == null || !webSocketClient.isConnected()) {
            connect();
            return;
        }

        // 检查是否已经连接完毕
        boolean connected = this.connected;
        // 如果是已经连接完毕，待发消息队列不为空，那就清空一下
        if (connected) {
            // The field is copied into a local that shadows it; when the client reports connected
            // before onSucceed has run, nothing is sent and the messages wait for onSucceed's
            // flush.
            while (sendQueue.size() > 0) {
                // 从队列里取出消息
                final NioMessageWrapper messageWrapper = sendQueue.poll();

                // 丢到线程池执行
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The client field is read once into a local when the task runs, since
                        // closeClient may have set it to null after the message was queued.
                        final WebSocketClient client = webSocketClient;
                        // If the client is gone by then, the message, already polled from the
                        // queue, is neither sent nor failed and no result is reported.
                        if (client != null && messageWrapper != null) {
                            NioMessageResult result = client.send(NioWebSocketService.this, messageWrapper);

                            // 启动结果服务，回调发送结果
                            Intent intent = new Intent(NioResultService.ACTION_MESSAGE_RESULT);
                            // Key "result" must match the one NioResultService reads.
                            intent.putExtra("result", result);
                            intent.setClass(NioWebSocketService.this, getResultServiceClass());
                            NioWebSocketService.this.startService(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * 当通道断开时，之前的待发消息全部返回失败
     */
    private synchronized void failPendingMessages() {
        // Each queued message becomes its own pool task reporting failure: two queued messages
        // give two result intents, each with success false and code -3.
        while (sendQueue.size() > 0) {
            // 从队列里取出消息
            final NioMessageWrapper messageWrapper = sendQueue.poll();

            // 把当前消息标记为 "通道不可用，失败" 状态
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    NioMessageResult result = new NioMessageResult(messageWrapper.getId());
                    result.setSuccess(false);
                    result.setCode(-3);
                    result.setMessage("发送失败: 通道不可用，请重新初始化 Nio !");

                    // 启动结果服务，回调发送结果
                    Intent intent = new Intent(NioResultService.ACTION_MESSAGE_RESULT);
                    intent.putExtra("result", result);
                    intent.setClass(NioWebSocketService.this, getResultServiceClass());
                    NioWebSocketService.this.startService(intent);
                }
            });
        }
    }


    /**
     * 对任务进行分发，消息会丢进队列，然后清空队列
     *
     * @param messageWrapper 任务
     */
    public void handleTask(@NonNull NioTask messageWrapper) {

        // 如果意图要求连接
        if (messageWrapper instanceof NioConnectTask) {

            // 检查连接处理器是否存在
            if (webSocketClient == null) {
                // 创建WebSocket Client
                webSocketClient
                        = new WebSocketClient(createClientConfig());
                // 监听器
                webSocketClient.setConnectionCallback((ConnectionCallback) this);
                // Headers, callback and supplier are set only on a newly built client, so
                // createHeaders runs once per client rather than per connect task.
                webSocketClient.setHeaders(createHeaders());
                webSocketClient.setValueSupplier((ValueSupplier) this);
            }

            // 连接
            NioConnectTask connectTask = (NioConnectTask) messageWrapper;
            // Host and port are joined as "host:port", e.g. h and 9000 give "h:9000"; an existing
            // client is reused for the new address.
            webSocketClient.connect(connectTask.getHost() + ":" + connectTask.getPort());
        }
        // 如果意图要求主动关闭连接
        else if (messageWrapper instanceof NioDisconnectTask) {
            closeClient();
        }
        // 如果意图要求杀死Service
        else if (messageWrapper instanceof NioDestroyTask) {
            // closeClient runs before stopSelf so queued messages are failed first; a second
            // destroy finds no client and only calls stopSelf again.
            closeClient();
            stopSelf();
        }
        // 如果意图要求发消息
        else if (messageWrapper instanceof NioMessageWrapper) {
            // 将消息丢进队列
            sendQueue.offer((NioMessageWrapper) messageWrapper);

            // 扫描待发队列，清空队列
            flushQueue();
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Start-only; binding returns null.
        return null;
    }
}
