/*
 * Callback interface through which server selection reports its loaded config, candidate list,
 * chosen server, errors and completion.
 */
package com.sdk.av.server;

import com.tencent.av.ServerInfo;

import java.util.List;

/**
 * 服务器选择回调
 */
public interface AvServerCallback {
    void onConfigLoaded(AvServerConfig config);

    void onServerSelected(ServerInfo bestServer, int role, int connectType);

    void onServerListReceived(List<ServerInfo> list);

    void onError(int code, String msg);

    void onFinish();
}
