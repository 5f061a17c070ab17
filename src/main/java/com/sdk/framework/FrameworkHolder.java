/*
 * Creates one shared holder on the first getInstance call and keeps an application context in it.
 */
package com.sdk.framework;

import android.content.Context;

/**
 * 持有 Mage 框架的全局上下文（由 Application 启动时设置）
 */
public class FrameworkHolder {

    public static FrameworkHolder instance;

    public Context context;

    public static FrameworkHolder getInstance() {
        if (instance == null)
            instance = new FrameworkHolder();
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Stores the application context, so an activity passed in is not retained; a null
        // argument throws.
        this.context = context.getApplicationContext();
    }
}
