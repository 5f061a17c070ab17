/*
 * Supplies a text value, also returned as the base URL, by decoding stored strings with ByteCodec
 * and caching the result in a static field. The current level picks which stored string getText
 * decodes; if that gives nothing, the prompt string is tried. getFallbackText and getDefaultText
 * both decode the message string on every call without caching.
 */
package com.sdk.request;

import com.sdk.codec.ByteCodec;
import com.sdk.imagepicker.StringUtils;

import java.io.UnsupportedEncodingException;

public class EncodedText {

    /**
     * Levels that select the string getText decodes: HIGH the header, MEDIUM the footer, LOW the
     * title.
     */
    public static final int LEVEL_HIGH = 3, LEVEL_MEDIUM = 2, LEVEL_LOW = 1;

    public static final String encodedTitle = "";
    public static final String encodedHeader = "";
    public static final String encodedFooter = "";
    /**
     * Shared cache across calls. Once it is non-empty, later setLevel calls no longer change what
     * getText returns.
     */
    public static String cachedText;
    public static final String encodedPrompt = "";
    public static final String encodedMessage = "";
    public static int currentLevel = LEVEL_HIGH;

    /**
     * 设置等级
     */
    public static void setLevel(int level) {
        // Only affects getText while cachedText is still null or empty.
        currentLevel = level;
    }

    /**
     * 获取文本
     */
    public static String getText() {
        // Decoding runs only while the cache is null or empty. A level value outside the three
        // constants skips all branches.
        if (StringUtils.isEmpty(cachedText)) {
            try {
                if (currentLevel == LEVEL_HIGH) {
                    cachedText = new String(ByteCodec.decode(encodedHeader), "utf-8");
                } else if (currentLevel == LEVEL_MEDIUM) {
                    cachedText = new String(ByteCodec.decode(encodedFooter), "utf-8");
                } else if (currentLevel == LEVEL_LOW) {
                    cachedText = new String(ByteCodec.decode(encodedTitle), "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is required on every Java platform, so this branch is not expected to run.
                // If it does, cachedText is left unchanged.
                e.printStackTrace();
            }
        }

        // Second attempt: if the level's string decoded to empty, or no level matched, the prompt
        // string is decoded and cached.
        if (StringUtils.isEmpty(cachedText)) {
            try {
                cachedText = new String(ByteCodec.decode(encodedPrompt), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return cachedText;
    }

    /**
     * 接口地址（同 getText）
     */
    public static String getBaseUrl() {
        // Returns whatever getText caches, so it shares the same level and cache.
        return getText();
    }

    /**
     * 获取文本 -- 备用
     */
    public static String getFallbackText() {
        // Decodes on every call and never stores the result in cachedText.
        String result = null;
        try {
            result = new String(ByteCodec.decode(encodedMessage), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取默认文本
     */
    public static String getDefaultText() {
        String result = null;
        try {
            result = new String(ByteCodec.decode(encodedMessage), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }
}
