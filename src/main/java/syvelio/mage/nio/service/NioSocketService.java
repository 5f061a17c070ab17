/*
 * Abstract service that drives a socket client supplied by a subclass. onCreate builds the helper
 * and client through the factory methods and wires the service, listeners and helper into the
 * client; start intents then map to connect, send, disconnect or stopSelf. handleTask sends a
 * message on the calling thread when the client is connected and its message handler, if any,
 * allows sending. Otherwise the task waits in pendingTasks, and when the client is neither
 * connected nor connecting, a connection is started. The action constants here are also read by
 * the two other socket services.
 */
package syvelio.mage.nio.service;

import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.mage.nio.result.NioMessageResult;
import syvelio.mage.nio.task.NioTask;

import com.sdk.cache.MessageWrapperCache;
import com.sdk.helper.SocketHelper;
import com.sdk.listener.OnConnectedListener;
import com.sdk.log.NioLog;
import com.sdk.socket.NioSocketClient;
import com.sdk.socket.SocketClientListener;
import com.sdk.task.NioConnectTask;
import com.sdk.task.NioDestroyTask;
import com.sdk.task.NioDisconnectTask;
import com.sdk.task.NioMessageWrapper;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 一个基于连接协议、Socket通讯的Nio服务
 */

public abstract class NioSocketService<T extends NioSocketClient>
        extends NioAbstractService {

    public static final String ACTION_CONNECT = "syvelio.nio.service.connect";
    public static final String ACTION_DISCONNECT = "syvelio.nio.service.disconnect";
    public static final String ACTION_DESTROY = "syvelio.nio.service.destroy";
    public static final String ACTION_SEND = "syvelio.nio.service.send";
    /**
     * Only this id travels in a send intent; the message itself is fetched from
     * MessageWrapperCache.
     */
    public static final String ACTION_EXTRA_MESSAGE_WRAPPER_ID = "syvelio.messageWrapper.id";

    public SocketHelper socketHelper;

    public T socketClient;

    /**
     * Filled by handleTask and drained only in the onConnected listener.
     */
    public ConcurrentLinkedQueue<NioTask> pendingTasks = new ConcurrentLinkedQueue<>();

    public T getSocketClient() {
        return socketClient;
    }

    @Override
    public void onCreate() {
        // socketHelper is assigned before createSocketClient runs, so that factory can read it,
        // while socketClient is still null during both factory calls.
        super.onCreate();
        // 创建Socket的解释器
        socketHelper = createSocketHelper();
        // 创建Socket的客户端
        socketClient = createSocketClient();
        // 把Service设置给它
        socketClient.setService(this);
        // 把客户端的消息监听器设置给它
        socketClient.setClientListener(createClientListener());
        // 把客户端的连接成功监听器设置给它
        socketClient.setOnConnectedListener(new OnConnectedListener() {
            @Override
            public void onConnected() {
                // The count is taken up front so tasks that handleTask puts back are not retried
                // within this pass: with three messages pending and sending refused, each is
                // polled and offered again once, and the loop ends after three.
                int count = pendingTasks.size();
                while (count-- > 0 && !pendingTasks.isEmpty()) {
                    handleTask(pendingTasks.poll());
                }
            }
        });
        // 最后把解释器交给它
        socketClient.setSocketHelper(socketHelper);
    }

    @Override
    public void onDestroy() {
        // Routing destroy through handleTask makes socketClient.destroy() run however the service
        // is stopped.
        super.onDestroy();
        // 把任务投放给 Socket
        handleTask(new NioDestroyTask());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 每次被唤醒，都要检查传过来的意图参数是否为空
        if (intent == null || intent.getAction() == null) {
            return START_STICKY;
        }

        // 如果意图要求连接
        if (intent.getAction().equals(ACTION_CONNECT)) {
            NioLog.debug("NioSocketService.onStartCommand: receive ACTION_CONNECT");
            connect();
        }
        // 如果意图要求发消息
        else if (intent.getAction().equals(ACTION_SEND)) {
            NioLog.debug("NioSocketService.onStartCommand: receive ACTION_SEND");

            // 从意图当中取出消息ID
            String messageWrapperId = intent.getStringExtra(ACTION_EXTRA_MESSAGE_WRAPPER_ID);

            // 检查取回来的消息ID是否有效
            NioMessageWrapper messageWrapper
                    = MessageWrapperCache.get(messageWrapperId);
            // When the cache returns null, the request is dropped without a result.
            if (messageWrapper != null) {
                handleTask(messageWrapper);
            }
        }
        // 如果意图要求断开连接
        else if (intent.getAction().equals(ACTION_DISCONNECT)) {
            NioLog.debug("NioSocketService.onStartCommand: receive ACTION_DISCONNECT");
            disconnect();
        }
        // 如果意图要求死亡注销
        else if (intent.getAction().equals(ACTION_DESTROY)) {
            NioLog.debug("NioSocketService.onStartCommand: receive ACTION_DESTROY");
            // Here destroy only stops the service; the client is destroyed in onDestroy.
            stopSelf();
        }

        return START_STICKY;
    }

    /**
     * 铸造一个Socket Helper
     */
    @NonNull
    public abstract SocketHelper createSocketHelper();

    /**
     * 铸造一个Socket Client
     */
    @NonNull
    public abstract T createSocketClient();

    /**
     * 创建监听器
     */
    public abstract SocketClientListener createClientListener();

    /**
     * 对任务进行分发
     *
     * @param task 任务
     */
    public void handleTask(@NonNull NioTask task) {
        // 如果意图要求连接
        if (task instanceof NioConnectTask) {
            socketClient.connect((NioConnectTask) task);
        }
        // 如果意图要求主动关闭连接
        else if (task instanceof NioDisconnectTask) {
            socketClient.disconnect();
        }
        // 如果意图要求杀死Service
        else if (task instanceof NioDestroyTask) {
            socketClient.destroy();
        }
        // 如果意图要求发消息
        else if (task instanceof NioMessageWrapper) {
            NioMessageWrapper messageWrapper = (NioMessageWrapper) task;

            // 判断客户端是否已经联接成功，如果成功了，就发给客户端
            if (socketClient.isConnected()) {
                // 如果客户端配置了消息处理器，判断消息处理器是否允许发送
                if (socketClient.getMessageHandler() == null
                        || (socketClient.getMessageHandler() != null && socketClient.getMessageHandler().isSendAllowed())) {

                    // Sent synchronously on the caller's thread, which is the main thread for
                    // start intents; the result is forwarded whatever its outcome.
                    NioMessageResult result
                            = socketClient.send(messageWrapper);

                    // 启动结果服务，回调发送结果
                    Intent intent = new Intent(NioResultService.ACTION_MESSAGE_RESULT);
                    intent.putExtra("result", result);
                    intent.setClass(this, getResultServiceClass());
                    startService(intent);
                } else { // 如果不允许，消息等待，等处理结束。
                    // A refused message waits for the next onConnected and does not start a
                    // connection.
                    pendingTasks.offer(task);
                }
            } else { // 如果客户端还未连接，就先发起连接。
                // 发起连接前，消息等待，等连接成功再发。
                pendingTasks.offer(task);

                // 如果Socket没有在建立连接，则发起连接
                if (!socketClient.isConnecting()) connect();
            }
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
