/*
 * Keeps one protobuf client connection to a server and sends messages over it. Send and destroy
 * intents go to handleTask, which creates the client on a connect task and queues messages in
 * sendQueue, sending them from a cached thread pool once connected. Each outcome, a send result or
 * the -3 failure given to queued messages when the client closes, goes to the class from
 * getResultServiceClass. Connectivity and screen-on broadcasts and onFinished lead to
 * tryReconnect, which retries after three seconds unless closedByUser is set or the network is
 * down.
 */
package syvelio.mage.nio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import syvelio.mage.nio.result.NioMessageResult;
import syvelio.mage.nio.task.NioTask;

import com.sdk.cache.MessageWrapperCache;
import com.sdk.callback2.ConnectionErrorListener;
import com.sdk.callback2.ResultProvider;
import com.sdk.client.ProtoBufClient;
import com.sdk.config.ProtoBufClientConfig;
import com.sdk.log.NioLog;
import com.sdk.log.Logger;
import com.sdk.network.NetworkUtils;
import com.sdk.task.NioConnectTask;
import com.sdk.task.NioDestroyTask;
import com.sdk.task.NioDisconnectTask;
import com.sdk.task.NioMessageWrapper;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 抽象的Protobuf Socket消息服务
 */

public abstract class NioPortoBufSocketService
        extends NioAbstractService
        implements
        ConnectionErrorListener,
        ResultProvider {

    // 执行消息的线程池
    public ExecutorService executor = Executors.newCachedThreadPool();

    // 和服务端的连接通道
    public ProtoBufClient protoBufClient;

    // 消息待发队列
    public ConcurrentLinkedQueue<NioMessageWrapper> sendQueue = new ConcurrentLinkedQueue<>();

    // 为 true 时跳过下一次网络变化广播
    public boolean autoReconnect = true;

    // 是否客户端关闭的连接
    public boolean closedByUser = false;

    // 处理器，用于延时执行重连任务
    public Handler handler = new Handler();

    // 重连任务
    public Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            // Posted with a delay in tryReconnect and removed in onDestroy; keeping one Runnable
            // instance is what lets removeCallbacks find the pending retry. The handler was
            // created with the service object, so this runs on that thread's looper.
            NioPortoBufSocketService.this.connect();
        }
    };

    // 广播接收器，用来监控网络状态和屏幕状态
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // 检查意图是否为空
            if (intent == null || TextUtils.isEmpty(intent.getAction()))
                return;

            String action = intent.getAction();
            // 监听网络改变
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NioLog.debug("NioReconnectHelper.onReceiveBroadcast(CONNECTIVITY_ACTION)");

                // 跳过一次网络变化广播
                if (autoReconnect) {
                    // autoReconnect starts true and nothing in this class sets it back, so only
                    // the first connectivity broadcast after registration is consumed here; every
                    // later one goes on to tryReconnect.
                    autoReconnect = false;
                    return;
                }

                if (context != null)
                    tryReconnect();
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                // 如果屏幕亮了，去检查一下，连接是不是断了
                Logger.info("PROTOCOL_BUFFER_SOCKET", "屏幕点亮,正在检查连接状态...");

                if (protoBufClient != null) {
                    // A retry from screen-on needs a client that is neither connected nor
                    // connecting and a false closedByUser; a null client, as left by closeClient
                    // or before the first connect task, leads to no retry.
                    if (protoBufClient.isConnected()) { // 如果连接正常
                        Logger.info("PROTOCOL_BUFFER_SOCKET", "状态: 连接正常!");
                    } else if (protoBufClient.isConnecting()) { // 如果正在连接
                        Logger.info("PROTOCOL_BUFFER_SOCKET", "状态: 正在连接中...");
                    } else { // 如果连接断开
                        Logger.info("PROTOCOL_BUFFER_SOCKET", "状态: 连接已断开!");
                        if (closedByUser)
                            Logger.info("PROTOCOL_BUFFER_SOCKET", "断开原因: 开发者主动断开!");
                        else {
                            Logger.info("PROTOCOL_BUFFER_SOCKET", "断开原因: 异常断开!");
                            // tryReconnect checks closedByUser again together with the network
                            // before it schedules anything.
                            tryReconnect();
                        }
                    }
                } else {
                    Logger.info("PROTOCOL_BUFFER_SOCKET", "状态: protoBufClient对象为空，可能已经被销毁!");
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                Logger.info("PROTOCOL_BUFFER_SOCKET", "屏幕熄灭，可能影响连接状态!");
            }
        }
    };

    /**
     * Called only when handleTask builds a new client, so each client created after closeClient
     * gets a fresh config.
     */
    public abstract ProtoBufClientConfig createClientConfig();

    @Override
    public void onCreate() {
        super.onCreate();

        // 注册网络状态监听器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 添加一个监听屏幕亮了的
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);

        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered and any posted retry removed first, so neither a broadcast
        // nor a pending retry reconnects after the destroy task closes the client, fails queued
        // messages and calls stopSelf.
        super.onDestroy();

        // 注销广播接收器
        unregisterReceiver(networkReceiver);

        // 清理重连定时任务
        handler.removeCallbacks(reconnectTask);

        // 把任务投放给 Socket
        handleTask(new NioDestroyTask());

        Logger.info("PROTOCOL_BUFFER_SOCKET", "Service已死!");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 每次被唤醒，都要检查传过来的意图参数是否为空
        if (intent == null || intent.getAction() == null) {
            // A sticky service restarted by the system may get a null intent; it is ignored and
            // the service stays sticky.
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
            // When the cache has no wrapper for the id, the request is dropped and no result is
            // reported for it.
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
            NioLog.debug("NioSocketService.onStartCommand: receive ACTION_DESTROY");
            // 把任务投放给 Socket
            handleTask(new NioDestroyTask());
        }

        return START_STICKY;
    }

    /**
     * Posts one delayed reconnectTask per call when closedByUser is false and NetworkUtils reports
     * a usable network; the network is checked at scheduling time, not when the retry runs.
     */
    private void tryReconnect() {
        // 重新判断一下网络是不是存在
        boolean networkEnable = NetworkUtils.isNetworkValid(this);
        Logger.info("PROTOCOL_BUFFER_SOCKET", "重连检测: 网络状态 isNetworkValid = " + networkEnable);

        if (closedByUser)
            Logger.info("PROTOCOL_BUFFER_SOCKET", "断开原因: 用户手动断开");

        // 如果用户没有手动断开连接，并且网络存在，要自动重连
        if (!closedByUser && networkEnable) {
            // 自动断线重连
            Logger.info("PROTOCOL_BUFFER_SOCKET", "重连结果: 3秒后尝试重连!");
            // 3 * 1000 is in milliseconds, giving the three-second delay.
            handler.postDelayed(reconnectTask, 3 * 1000);
        } else {
            Logger.info("PROTOCOL_BUFFER_SOCKET", "重连结果: 用户手动断开或网络不可用，取消重连!");
        }
    }

    /**
     * 关闭协议通道
     */
    private synchronized void closeClient() {
        // Nothing happens without a client, so a disconnect followed by a destroy closes once and
        // fails the queued messages once; being synchronized, it can't null the client while
        // flushQueue or failPendingMessages holds the lock.
        if (protoBufClient != null) {
            // 先标记为用户主动断开，避免断开后触发自动重连
            closedByUser = true;

            // 关闭连接
            protoBufClient.close();

            // 让通道空出来
            protoBufClient = null;

            // 所有没有发送的消息全部返回失败
            failPendingMessages();
        }
    }

    /**
     * 连接断开时尝试重连
     */
    @Override
    public void onFinished() {
        // Callback from the client registered in handleTask; whether to retry is left to
        // tryReconnect.
        tryReconnect();
    }

    // 异常时不做处理
    @Override
    public void onException(Throwable throwable) {
    }

    /**
     * 扫描待发队列，清空队列
     */
    private synchronized void flushQueue() {
        // 如果是正在连接的状态，就别清了
        if (protoBufClient != null && protoBufClient.isConnecting()) {
            // Messages stay queued while connecting and go out on a later flushQueue call, such as
            // the one made by the next send.
            return;
        }

        // A missing or disconnected client makes this start a connection and return with the
        // messages still queued.
        if (protoBufClient == null || !protoBufClient.isConnected()) {
            // 状态不健康，重新连接
            connect();
            return;
        }

        // 如果是连接正常，待发消息队列不为空，那就清空一下
        while (sendQueue.size() > 0) {
            // 从队列里取出消息
            final NioMessageWrapper messageWrapper = sendQueue.poll();

            // 丢到线程池执行
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Read once into a local because closeClient may null the field after the
                    // message was polled; if it is null, the polled message is neither sent nor
                    // failed, so no result is reported for it.
                    ProtoBufClient client = protoBufClient;
                    if (client != null && messageWrapper != null) {
                        NioMessageResult result = client.send(NioPortoBufSocketService.this, messageWrapper);

                        // 启动结果服务，回调发送结果
                        Intent intent = new Intent(NioResultService.ACTION_MESSAGE_RESULT);
                        // The result travels under the key "result", which NioResultService reads
                        // back with getSerializableExtra; the two keys must stay the same.
                        intent.putExtra("result", result);
                        intent.setClass(NioPortoBufSocketService.this, getResultServiceClass());
                        NioPortoBufSocketService.this.startService(intent);
                    }
                }
            });
        }
    }

    /**
     * 当通道断开时，之前的待发消息全部返回失败
     */
    private synchronized void failPendingMessages() {
        // Each queued message becomes its own pool task that reports a failure: with three
        // messages queued, three result intents are started, each with success false and code -3.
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
                    intent.setClass(NioPortoBufSocketService.this, getResultServiceClass());
                    NioPortoBufSocketService.this.startService(intent);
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

            // 让通道存在
            if (protoBufClient == null) {
                // 创建ProtoBuf Client
                protoBufClient
                        = new ProtoBufClient(createClientConfig());

                // 监听器
                protoBufClient.setConnectionErrorListener((ConnectionErrorListener) this);
                // Listeners are attached only when a new client is built; a client kept from an
                // earlier connect task keeps its listeners.
                protoBufClient.setResultProvider((ResultProvider) this);
            }

            // 连接给出的地址
            NioConnectTask connectTask = (NioConnectTask) messageWrapper;
            // Clears the flag closeClient set, so drops of this new connection are retried again.
            closedByUser = false;
            // The address is joined into one string, e.g. host h and port 9000 give "h:9000".
            protoBufClient.connect(connectTask.getHost() + ":" + connectTask.getPort());
        }
        // 如果意图要求主动关闭连接
        else if (messageWrapper instanceof NioDisconnectTask) {
            closeClient();
        }
        // 如果意图要求杀死Service
        else if (messageWrapper instanceof NioDestroyTask) {
            // closeClient runs before stopSelf so queued messages are failed first; onDestroy
            // later submits another destroy task, which finds no client and only calls stopSelf
            // again.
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
}
