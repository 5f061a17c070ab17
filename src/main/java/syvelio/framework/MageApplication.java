/*
 * The application base class. It keeps a static application context, the activity last created or
 * resumed, and a foreground/background flag, driven by activity lifecycle callbacks. A count of
 * started activities decides the switch: going from 0 to 1 notifies the listeners of foreground,
 * and going from 1 to 0 notifies them of background. onCreate sets the static state, registers the
 * callbacks, and then calls the config and init hooks in a fixed order.
 */
package syvelio.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.sdk.config.ApplicationConfig;
import com.sdk.lifecycle.AppStateListener;
import com.sdk.permission.PermissionHelper;
import com.sdk.permission.PermissionHost;
import com.sdk.permissionhelper.PermissionRequester;

import java.util.ArrayList;

/**
 * Mage-框架的Application基类：全局上下文、当前Activity、前后台状态，以及子类的初始化钩子。
 */
public class MageApplication extends Application {

    /**
     * 全局的Application上下文
     */
    public static Context d_3;

    /**
     * App 处于后台（没有可见的Activity）时为 true
     */
    public static boolean e = true;

    /**
     * Static, so any code can read it without a reference to the application.
     */
    private static Activity currentActivity;

    /**
     * The number of activities between onStart and onStop. It is used only to detect the switch
     * between foreground and background.
     */
    private int startedCount = 0;

    private final ArrayList<AppStateListener> appStateListeners = new ArrayList<>();

    /**
     * 当前处于前台（最近resume）的Activity，没有时为 null
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 注册前后台切换的监听
     */
    public void a(AppStateListener listener) {
        // A null listener or one already in the list is ignored, so each listener is notified at
        // most once per switch.
        if (listener != null && !appStateListeners.contains(listener))
            appStateListeners.add(listener);
    }

    public boolean isDebug() {
        // Read from the debuggable flag of the installed app's ApplicationInfo.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 配置Activity使用的权限管理器，返回 null 时使用默认的
     */
    public PermissionHelper getPermissionHelper(PermissionHost host) {
        return null;
    }

    /**
     * 配置Fragment使用的权限管理器，返回 null 时使用默认的
     */
    public PermissionHelper getPermissionHelper(PermissionRequester requester) {
        return null;
    }

    /**
     * 框架配置钩子
     */
    public ApplicationConfig a(ApplicationConfig config) {
        return config;
    }

    /**
     * 框架初始化完成后的钩子
     */
    public void d() {
    }

    /**
     * 初始化钩子（在上下文设置之后调用）
     */
    public void i() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the hooks below run, so i() and d() can already use the static context.
        d_3 = this;
        e = true;
        currentActivity = null;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Also set on create, so an activity that has been created but not yet resumed is
                // current too.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment tests the old value. Only the first started activity (0 to 1)
                // switches to foreground. For example, starting A and then B gives one
                // onForeground, and stopping A then only lowers the count to 1.
                if (startedCount++ == 0) {
                    e = false;
                    // The loop runs over a copy, so a listener can register another during the
                    // callback without a ConcurrentModificationException.
                    for (AppStateListener listener : new ArrayList<>(appStateListeners))
                        listener.onForeground();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The count > 0 check keeps it from going negative if a stop arrives without a
                // matching start, for example from an activity started before this callback was
                // registered.
                if (startedCount > 0 && --startedCount == 0) {
                    e = true;
                    for (AppStateListener listener : new ArrayList<>(appStateListeners))
                        listener.onBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only if the destroyed activity is still the current one. A newer current
                // activity is kept.
                if (currentActivity == activity)
                    currentActivity = null;
            }
        });
        // The hooks run in the order configuration, then i(), then d().
        a(new ApplicationConfig());
        i();
        d();
    }
}
