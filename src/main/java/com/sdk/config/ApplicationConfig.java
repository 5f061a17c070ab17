package com.sdk.config;

/**
 * Mage框架的启动配置，由 MageApplication 创建并交给 a(ApplicationConfig) 钩子
 */
public class ApplicationConfig {

    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
