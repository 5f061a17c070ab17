/*
 * Process-wide key–value map of SDK state; clear() empties every entry at once.
 */
package com.sdk.state;

import java.util.HashMap;

/**
 * SDK 层面的全局状态
 */
public class SdkState {

    public static final HashMap<String, Object> states = new HashMap<>();

    public static void clear() {
        states.clear();
    }
}
