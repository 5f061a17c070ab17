/*
 * A bottom sheet dialog that only passes its context and theme resource on to BottomSheetDialog.
 */
package com.cyvaza.vip.framework.dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 底部弹出的对话框, 样式由主题决定
 */
public class FPBottomSheetDialog extends BottomSheetDialog {

    public FPBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
