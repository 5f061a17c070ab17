/*
 * Adds a message dispatcher and a native event manager to the activity chain, and feeds lifecycle
 * and result events into both. The dispatcher follows pause, resume, stop and destroy, and it
 * holds registered tags and callbacks. The manager receives activity results, configuration
 * changes, saved state and the finish event. The finishing, stopped and cleanupDone flags make
 * releaseResources run once per create or new intent, from whichever of finish() and onStop() sees
 * both conditions. restoreState and saveState are empty hooks for subclasses, called from onCreate
 * and onSaveInstanceState.
 */
package syvelio.framework.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.dispatcher.Dispatcher;
import com.sdk.event.Manager;
import com.sdk.lifecycle.ActivityCallback;
import com.sdk.event.NativeEventListener;
import com.sdk.state.SdkState;

/**
 * Mage-Activity是Mage-框架对Android-Activity的扩展，内置了消息派发器和原生事件管理器。
 * <p>
 * 其中：
 * 1 MageActivity内置的消息派发器，可以注册页面标签TAG和通知回调。
 * 2 原生事件管理器接收页面结果、配置变化和状态保存等事件。
 */
public class MageActivity extends MageHomeKeyListenerActivity {

    /**
     * Manager-原生事件管理器
     */
    public Manager manager = new Manager();

    /**
     * 记录页面正在销毁的Flag
     */
    public boolean finishing = false;

    /**
     * 记录页面已经停止的Flag
     */
    public boolean stopped = false;

    /**
     * 记录页面正在恢复的Flag
     */
    public boolean restoring = false;

    /**
     * 记录页面是否已完成清理工作（摧毁前操作）
     */
    public boolean cleanupDone = false;

    /**
     * 页面的嵌入层级（为 3 时不显示弹幕，见 BarrageChannel）
     */
    public int embedLevel = 0;

    // =========================================================================================================================
    //
    // 通知派发器模块
    //
    // =========================================================================================================================

    /**
     * Dispatcher-消息派发器
     */
    public Dispatcher dispatcher = new Dispatcher();

    /**
     * 通过消息派发器，添加一个通知回调
     *
     * @param callback 回调监听
     */
    public void addCallback(@NonNull ActivityCallback callback) {
        dispatcher.addCallback(callback);
    }

    /**
     * 从消息派发器中移除一个通知回调
     *
     * @param callback 回调监听
     */
    public void removeCallback(@NonNull ActivityCallback callback) {
        dispatcher.removeCallback(callback);
    }

    /**
     * 结束页面；如果页面已经停止，同时执行回收工作。
     */
    @Override
    public void finish() {
        // The base finish and manager.onFinish both run before finishing is set, so code reached
        // from them still sees finishing as false.
        super.finish();

        // 通知原生事件管理器页面结束
        manager.onFinish();

        // 页面正在结束的Flag
        finishing = true;

        // 页面已经停止且尚未回收时，执行回收
        if (stopped && !cleanupDone) {
            // Reached when finish() comes after onStop, for example on a page already in the
            // background: stopped is true, so release happens here. Setting cleanupDone first
            // keeps the matching check in onStop from releasing a second time.
            cleanupDone = true;
            // 页面关闭前的回收工作
            releaseResources();
        }

    }

    /**
     * 获取消息派发器
     *
     * @return 消息派发器
     */
    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * 返回页面是否正在恢复数据。
     *
     * @return 正在恢复数据的标记
     */
    public boolean isRestoring() {
        return restoring;
    }

    /**
     * 当页面真正摧毁时，所需要关闭掉的一些内容。在onStop时，页面可能是被其他页面覆盖了，或者压到了后台，页面还存在有可能再回来，就不能真的close。
     */
    @CallSuper
    public void releaseResources() {

        // 清空 Dispatcher
        this.dispatcher.clear();

        // 释放 Manager
        this.manager.release();

    }

    /**
     * 清空SDK State
     */
    public void clearSdkState() {
        SdkState.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        manager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        manager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs first, so the activity tag assigned in MageBaseActivity already
        // exists when restoreState runs.
        super.onCreate(savedInstanceState);

        // 重置 页面正在销毁的Flag
        finishing = false;

        // 判断是否要开始恢复
        if (savedInstanceState != null) {
            // restoring is true only while the hook runs, so isRestoring() lets code called from
            // restoreState tell a restore apart from a normal call. A null bundle, on a fresh
            // start, skips the hook entirely.
            restoring = true;
            restoreState(savedInstanceState);
            restoring = false;
        }

        // Re-arms cleanup for this instance, so the next finish/stop pair can release resources
        // again.
        cleanupDone = false;

    }

    @Override
    public void onDestroy() {
        // The parent chain runs first, which unregisters the broadcast receivers in
        // MageCommunicationActivity, before the dispatcher is destroyed.
        super.onDestroy();

        // 消息派发器注销
        dispatcher.destroy();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        cleanupDone = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // 通知消息派发器页面已暂停
        dispatcher.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing stopped means a finish() after the page returns to the foreground leaves the
        // release to the next onStop.
        stopped = false;

        // 通知消息派发器页面已恢复
        dispatcher.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // 如果参数不为空，开始存储页面状态
        if (outState != null) {
            // The manager writes into the bundle before the saveState hook, and a null bundle
            // skips both.
            manager.onSaveInstanceState(outState);
            saveState(outState);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        // 页面停止，记录这个状态
        stopped = true;

        // 通知消息派发器页面已停止
        dispatcher.stop();

        // 如果页面正在销毁且尚未回收，执行回收
        if (finishing && !cleanupDone) {
            // Reached when finish() came first while the page was still visible: finish set
            // finishing, but stopped was false, so the release waited until this stop.
            cleanupDone = true;
            // 页面关闭前的回收工作
            releaseResources();
        }

    }

    /**
     * 添加SDK层面上的原生监听服务
     */
    public void addNativeEventListener(NativeEventListener listener) {
        manager.addListener(listener);
    }

    public void registerTag(@NonNull String tag) {
        dispatcher.registerTag(tag);
    }

    public void addManagerTag(String manager_tag) {
        this.manager.addTag(manager_tag);
    }

    /**
     * 移除原生的系统内监听服务
     */
    public void removeNativeEventListener(NativeEventListener listener) {
        manager.removeListener(listener);
    }

    /**
     * 恢复页面状态的事件
     *
     * @param savedInstanceState 保存过页面状态的Bundle
     */
    @CallSuper
    public void restoreState(Bundle savedInstanceState) {

    }

    /**
     * 保存页面状态的事件
     *
     * @param outState 用于存储内容的容器Bundle
     */
    @CallSuper
    public void saveState(Bundle outState) {

    }

}
