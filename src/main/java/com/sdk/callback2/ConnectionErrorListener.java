/*
 * Declares listener callbacks for connection progress, received data, errors, thrown exceptions
 * and completion.
 */
package com.sdk.callback2;

public interface ConnectionErrorListener {
    void onError(Exception e);
    void onException(Throwable e);
    void onData(Object data);
    void onFinished();
    void onConnecting();
    void onConnected();
}
