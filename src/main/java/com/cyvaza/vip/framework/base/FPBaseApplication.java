/*
 * Base application class. onCreate stores the instance in the static instance2, and
 * a(ApplicationConfig) enables the given config and returns it. i() starts the asynchronous plist
 * load, turns on HttpError.enabled and sets up token handling. The two location fields start null
 * and are not assigned in this class, and the statistics callbacks and d() have empty bodies.
 */
package com.cyvaza.vip.framework.base;

import android.content.Context;

import syvelio.app.base.ABApplication;
import syvelio.app.base.statistics.events.ABCustomStatisticsEvent;
import syvelio.app.base.statistics.events.ABStatisticsEvent;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.sdk.config.ApplicationConfig;
import com.sdk.plist.PlistConfig;
import com.sdk.http.HttpError;
import com.sdk.token.TokenRegistry;
import com.sdk.tokenconfig.TokenNode;
import com.sdk.tokenconfig.TokenPresenter;

/**
 * APP全局类
 */
public abstract class FPBaseApplication extends ABApplication {

    /**
     * It is set only in onCreate, so it is null before the application object has been created.
     */
    public static Context instance2;
    /**
     * service 定位对象
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationClientOption = null;

    @Override
    public synchronized ApplicationConfig a(ApplicationConfig config) {
        config.setEnabled(true);
        return config;
    }

     @Override
     public void d() {

     }

     @Override
     public void i() {
         // plist 的异步初始化
         PlistConfig.getInstance().loadAsync();
         HttpError.enabled = true;

        // Token 配置初始化：声明Token节点，然后注册到Token管理器
         TokenNode node = new TokenNode();
         node.setEnabled(true);
         // The presenter is registered on the registry before the node is added to it.
         TokenRegistry.getInstance().registerPresenter(new TokenPresenter());
         TokenRegistry.getInstance().addNode(node);
     }

     @Override
     public void onCreate() {
         super.onCreate();
         instance2 = this;
     }

     @Override
     public void a(Context context, ABCustomStatisticsEvent event) {
        // 自定义的统计回调
     }

     @Override
     public void a(Context context, ABStatisticsEvent event) {
         // 默认的统计回调

     }

     /**
      *  退出App时调用，直接杀掉进程.
      */
     public void exitApp() {
         // Killing the process skips normal lifecycle callbacks, such as activity onDestroy.
         android.os.Process.killProcess(android.os.Process.myPid());
     }

 }
