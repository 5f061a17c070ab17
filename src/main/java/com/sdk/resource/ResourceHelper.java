/*
 * Static shorthands that pass a Context and a resource id straight to ContextCompat,
 * Context.getString or AnimationUtils, with no fallback, so an unknown id fails the same way the
 * platform call does.
 */
package com.sdk.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

/**
 * 读取颜色、文字、图片和动画资源
 */
public class ResourceHelper {

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
