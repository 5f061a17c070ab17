/*
 * Provides a Dialog whose window is centered, given a fixed width and height, and drawn on a
 * transparent background so that only the supplied layout shows. Tapping outside the dialog
 * cancels it.
 */
package com.sdk.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 基于Dialog的居中对话框
 */
public class CenterDialog extends Dialog{
	/**
	 * These are mutable statics, so changing them affects every dialog built afterwards with the
	 * three-argument constructor.
	 */
	public static int defaultWidth = 100;
	public static int defaultHeight = 100;
	
	public CenterDialog(Context context, View layout, int theme) {
		this(context, defaultWidth, defaultHeight, layout, theme);
	}
	
	public CenterDialog(Context context, int width, int height,	View layout, int theme) {
		super(context, theme);
		setContentView(layout);
		Window window = getWindow();
        // Gravity and size are set on the window's existing attributes and written back with
        // setAttributes, after setContentView has been called.
        WindowManager.LayoutParams params = window.getAttributes();
        setCanceledOnTouchOutside(true);
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = height;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
	}

}
