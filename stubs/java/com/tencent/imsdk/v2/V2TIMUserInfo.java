/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves. Only the members the app calls.
 */
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {

    private final String userID;

    public V2TIMUserInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
