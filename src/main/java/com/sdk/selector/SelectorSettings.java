/*
 * Starts the image selector with default PickerOptions and handles no result; openPreview does
 * exactly the same.
 */
package com.sdk.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.vip.framework.selectorimages.ImageSelectorActivity;
import com.sdk.picker.PickerOptions;

/**
 * 不带回调地打开图片选择页
 */
public class SelectorSettings {

    public static void openSelector(Context context) {
        Intent intent = ImageSelectorActivity.buildIntent(context, ImageSelectorActivity.class, new PickerOptions());
        // A context that is not an Activity, such as the application, has no task to join, so
        // startActivity needs NEW_TASK there.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 图片页本身即是预览（网格浏览）
     */
    public static void openPreview(Context context) {
        openSelector(context);
    }
}
