/*
 * Declares callbacks for each connection stage, incoming text messages and failures.
 */
package com.sdk.callback2;

public interface ConnectionCallback {
    void onConnected();
    void onConnecting();
    void onSucceed();
    void onMessage(String message);
    void onFail(Exception exception);
    void onDisconnected();
}
