/*
 * Application startup: it sets up key-value storage and the framework context before the base
 * initialization in super.i(), then loads the module configs.
 */
package com.cyvaza.vip.fateplus;

import com.cyvaza.vip.framework.base.FPBaseApplication;
import com.sdk.framework.FrameworkHolder;
import com.sdk.module.ModuleManager;
import com.sdk.storage.KvStorage;

/**
 * App 的 Application：在框架初始化（FPBaseApplication.i）之前准备存储和框架上下文，之后加载页面模块配置
 */
public class FPApplication extends FPBaseApplication {

    @Override
    public void i() {
        KvStorage.init(this);
        FrameworkHolder.getInstance().setContext(this);
        super.i();
        try {
            // A failure while loading module configs is printed and swallowed, so startup goes on
            // without them.
            ModuleManager.getInstance().loadModuleConfigs(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
