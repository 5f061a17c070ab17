/*
 * Stores the running application in a static field during onCreate, so any class can reach it as
 * the AppReporter used for reporting.
 */
package syvelio.app.base;

import syvelio.framework.MageApplication;

import com.sdk.report.AppReporter;

/**
 * 提供事件上报功能的Application基类
 */
public abstract class ABApplication extends MageApplication implements AppReporter
{

    public static AppReporter instance;

    // 返回Application实例，用于上报
    public static AppReporter getInstance()
    {
        // Null until onCreate below has run.
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }
}
