/*
 * Joins the IDs with underscores: ("a", "b", 7) gives "a_b_7", and a null ID becomes "null".
 */
package com.sdk.description;

/**
 * 给页面上的控件生成内容描述：页面ID、来源页面ID、控件ID
 */
public class ContentDescriptionHelper {

    public static String buildContentDescription(String pageId, String fromPageId, int viewId) {
        return pageId + "_" + fromPageId + "_" + viewId;
    }
}
