/*
 * Mutable holder for AV connection settings: a server, a connect type, a retry count and a role.
 * Each value is reachable both as a public field and through a getter and setter.
 */
package com.sdk.av.server;

import com.tencent.av.ServerInfo;

/**
 * 服务器连接配置
 */
public class AvServerConfig {
    /**
     * The fields are public, so direct writes bypass the setters, and no value is checked.
     */
    public ServerInfo serverInfo;
    public int connectType;
    public int retryCount;
    public int role;

    public void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public int getConnectType() {
        return connectType;
    }

    public int getRole() {
        return role;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
