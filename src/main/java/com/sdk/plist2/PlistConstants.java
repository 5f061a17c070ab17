/*
 * Tag names of the XML property-list format, namely the root, the dict and array containers, the
 * key element and the scalar value types, plus a separator string, kept as shared constants.
 */
package com.sdk.plist2;

/**
 * 定义了解释plist用到的所有常量
 */
public class PlistConstants {
    public static final String TAG_PLIST = "plist";
    public static final String TAG_DICT = "dict";
    public static final String TAG_ARRAY = "array";

    // special dict type
    public static final String TAG_KEY = "key";

    // element inside array or dict
    public static final String TAG_INTEGER = "integer";
    public static final String TAG_STRING = "string";
    public static final String TAG_REAL = "real";
    public static final String TAG_DATE = "date";
    public static final String TAG_TRUE = "true";
    public static final String TAG_FALSE = "false";
    public static final String TAG_DATA = "data";

    public static final String SEPARATOR = "|";
}
