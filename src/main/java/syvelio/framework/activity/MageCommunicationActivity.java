/*
 * Manages three broadcast receivers for a page. One system receiver and one LocalBroadcastManager
 * receiver both pass every matching intent to the onBroadcastReceived hook. A connectivity
 * receiver sends network-availability changes to the registered ConnectivityListener objects. Each
 * register call adds its actions to a filter kept across calls, then registers the single receiver
 * again with the whole filter, and a flag tracks whether it is registered. onDestroy unregisters
 * the receivers and drops the listener list.
 */
package syvelio.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.broadcast.BroadcastHandler;
import com.sdk.connectivity.ConnectivityListener;
import com.sdk.device.NetworkUtils;

import java.util.ArrayList;

/**
 * Mage-Activity-通信扩展类，用于处理页面的通信问题。
 * <p>
 * 在此类会实现局部广播、系统全局广播的监听和注销
 */
public class MageCommunicationActivity extends MagePermissionActivity implements BroadcastHandler {

    /**
     * 系统全局广播接收器
     */
    public BroadcastReceiver receiver;

    /**
     * 系统全局广播过滤器
     */
    public IntentFilter registerFilter;

    /**
     * 记录 广播接收器 是否被注册
     */
    public boolean receiverRegistered = false;

    /**
     * 局部广播接收器
     */
    public BroadcastReceiver localReceiver;

    /**
     * 局部广播过滤器
     */
    public IntentFilter localFilter;

    /**
     * 记录 局部广播接收器 是否被注册
     */
    public boolean localReceiverRegistered = false;

    /**
     * 网络连接变化的广播接收器
     */
    public BroadcastReceiver connectivityReceiver;

    /**
     * 网络连接变化的监听器列表
     */
    public ArrayList<ConnectivityListener> connectivityListeners;

    /**
     * 让内部类访问connectivityListeners
     *
     * @param _this 所属的页面
     * @return 网络连接变化的监听器列表
     */
    public static ArrayList getConnectivityListeners(MageCommunicationActivity _this) {
        // Static accessor that takes the activity explicitly; the anonymous connectivity receiver
        // calls it with MageCommunicationActivity.this to reach the list. It returns null until
        // the first listener is added, and again after onDestroy.
        return _this.connectivityListeners;
    }

    /**
     * 移除网络连接变化的监听器
     *
     * @param connectivityListener 要移除的监听器
     */
    public void removeConnectivityListener(ConnectivityListener connectivityListener) {

        if (connectivityListeners != null && connectivityListeners.size() > 0 && connectivityListeners.contains(connectivityListener)) {
            // ArrayList.remove drops only the first equal entry, so a listener added twice is
            // still registered once afterwards. A null list or an absent listener is ignored.
            connectivityListeners.remove(connectivityListener);
        }

    }

    /**
     * 通过Filter的方式，给当前页面注册广播接收器。参数actions中的广播Action，将会被识别，其他广播action会被忽略。
     *
     * @param actionArray 需要监听的广播ACTION
     */
    @Override
    public void registerSystemReceiver(String... actionArray) {

        // Null or empty input returns before any receiver or filter is created.
        if (actionArray == null || actionArray.length == 0) return;

        //实例化广播接收器
        if (receiver == null) {

            // 实例化BroadcastReceiver对象，并复写onReceiver方法，（因为我们只需要添加一个过滤器，所以直接实例化）
            receiver = new BroadcastReceiver() {

                /**
                 * @param context 收到的这个广播的携带的上下文引用
                 * @param intent intent类对象，从这里能拿到广播发出时候携带的Intent的一切内容
                 */
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Each action collected in the filter reaches onBroadcastReceived with the
                    // intent's own action, the same hook the local receiver calls.
                    onBroadcastReceived(intent.getAction(), intent);
                }
            };
        }

        if (registerFilter == null) {
            registerFilter = new IntentFilter();
        }

        // 把需要过滤的广播信息，装进过滤器
        for (String action : actionArray) {
            // Actions accumulate across calls: calling with A and then with B leaves the filter
            // holding both A and B.
            registerFilter.addAction(action);
        }

        // 将广播BroadcastReceiver注册到系统之中，（此时已经做好过滤，过滤广播的工作交给了系统去做）
        // The system copies the filter at registration, so register again with the full filter.
        unregisterSystemReceiver();
        if (!receiverRegistered) {
            // Every call that has actions registers the receiver with all actions collected so
            // far in the same filter.
            registerReceiver(receiver, registerFilter);
            // Tracks registration, so unregisterSystemReceiver only calls unregisterReceiver for a
            // receiver that is actually registered.
            receiverRegistered = true;
        }
    }

    /**
     * 注册局部广播接收器
     *
     * @param actionArray 需要监听的广播ACTION
     */
    public void registerLocalReceiver(String... actionArray) {

        if (actionArray == null || actionArray.length == 0) return;

        // 实例化广播接收器
        if (localReceiver == null) {
            // 实例化BroadcastReceiver对象，并复写onReceiver方法，（因为我们只需要添加一个过滤器，所以直接实例化）
            localReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBroadcastReceived(intent.getAction(), intent);
                }
            };
        }

        if (localFilter == null) {
            localFilter = new IntentFilter();
        }

        // 把要监听的广播信息，装进过滤器
        for (String action : actionArray) {
            // Same accumulation as the system filter: each call registers the local receiver again
            // with every action collected so far.
            localFilter.addAction(action);
        }

        // 将广播BroadcastReceiver注册到LocalBroadcastManager之中，
        // 此时已经做好过滤
        // LocalBroadcastManager indexes the actions at registration, so register again.
        unregisterLocalReceiver();
        if (!localReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, localFilter);
            localReceiverRegistered = true;
        }

    }

    /**
     * 注销系统广播的Receiver
     */
    public void unregisterSystemReceiver() {

        // The flag guard turns repeated calls, such as one from registerSystemReceiver and a later
        // one from onDestroy, into no-ops after the first.
        if (receiverRegistered) {
            // 注销掉广播监听器
            unregisterReceiver(receiver);
            receiverRegistered = false;
        }

    }

    /**
     * 注销局部广播
     */
    public void unregisterLocalReceiver() {

        if (localReceiverRegistered) {

            // 注销Local上的广播接收器
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
            localReceiverRegistered = false;

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 注销系统广播和局部广播的接收器
        unregisterSystemReceiver();
        // Both unregister calls do nothing when their flag is false, so a page that never
        // registered a receiver still reaches the connectivity cleanup.
        unregisterLocalReceiver();

        // 注销网络连接变化的广播接收器
        if (connectivityReceiver != null)
            unregisterReceiver(connectivityReceiver);

        // 清空网络连接变化的监听器
        if (connectivityListeners != null) {
            // Setting the list to null means a later addConnectivityListener starts a fresh list.
            connectivityListeners.clear();
            connectivityListeners = null;
        }

    }

    /**
     * 添加网络连接变化的监听器，首次添加时注册网络连接变化的广播接收器
     *
     * @param connectivityListener 要添加的监听器
     */
    public void addConnectivityListener(ConnectivityListener connectivityListener) {

        if (connectivityListener == null) return;

        if (connectivityListeners == null)
            connectivityListeners = new ArrayList<>();

        // Duplicates are not filtered, so a listener added twice is notified twice for each
        // change.
        connectivityListeners.add(connectivityListener);

        // The receiver is created and registered only with the first listener; later listeners
        // just join the list it walks.
        if (connectivityReceiver == null) {

            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Each CONNECTIVITY_ACTION broadcast triggers one availability check, and
                    // every listener is then called in insertion order with the same boolean.
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

                        // 获取网络连接信息
                        boolean connected = NetworkUtils.isNetworkAvailable(context);
                        // 分发给所有订阅者
                        for (int i = 0; i < getConnectivityListeners(MageCommunicationActivity.this).size(); i++)
                            ((ConnectivityListener) getConnectivityListeners(MageCommunicationActivity.this).get(i)).onConnectivityChanged(connected);

                    }

                }
            };
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, intentFilter);

        }
    }

    /**
     * 统一的局部广播发送接口
     */
    public void sendLocalBroadcast(Intent intent) {
        // Uses the same app-wide LocalBroadcastManager instance as registerLocalReceiver, so
        // intents that match a registered localFilter come back through onBroadcastReceived.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 统一的广播接收事件
     *
     * @param action 广播的Action
     * @param intent 广播携带的Intent
     */
    @Override
    public void onBroadcastReceived(String action, Intent intent) {

    }

}
