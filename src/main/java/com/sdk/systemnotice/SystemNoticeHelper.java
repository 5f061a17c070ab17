/*
 * Lazily created singleton that gives the fixed broadcast action for system notices, marks them as
 * local broadcasts and holds the latest notice.
 */
package com.sdk.systemnotice;

/**
 * 系统通知的广播设置与最近一条系统通知
 */
public class SystemNoticeHelper {

    public static SystemNoticeHelper instance;

    /**
     * Null until some caller assigns it.
     */
    public SystemNotice systemNotice;

    public static SystemNoticeHelper getInstance() {
        if (instance == null)
            instance = new SystemNoticeHelper();
        return instance;
    }

    public String getAction() {
        return "syvelio.app.notification.system";
    }

    public boolean isLocalBroadcast() {
        return true;
    }

    public SystemNotice getSystemNotice() {
        return systemNotice;
    }
}
