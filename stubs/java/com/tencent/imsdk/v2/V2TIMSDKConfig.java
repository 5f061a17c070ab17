/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves. Only the members the app calls.
 */
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {

    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
