/*
 * Holds build constants: a is parsed from the string "true" when the class loads, and the rest are
 * fixed literals.
 */
package com.sdk.p9;

/**
 * 根据不同的 BuildType 或 Flavor 定义区分常量
 */
public final class a_2 {

    public static final boolean a = Boolean.parseBoolean("true");
    public static final String c = "debug";
    public static final String f = "4.9.0";
    public static final int e = -1;
    public static final String d = "";
    public static final String b = "com.bumptech.glide";
}
