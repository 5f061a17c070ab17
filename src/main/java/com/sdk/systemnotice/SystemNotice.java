/*
 * Holds one system notice as its raw, unparsed JSON string.
 */
package com.sdk.systemnotice;

/**
 * 来自系统的通知
 */
public class SystemNotice {

    public String json;

    public SystemNotice(String json) {
        this.json = json;
    }
}
