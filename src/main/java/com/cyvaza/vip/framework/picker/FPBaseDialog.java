/*
 * Base for the app's dialogs. Each constructor forwards to AppCompatDialog, and onCreate makes the
 * window background transparent so only the content layout's own background shows.
 */
package com.cyvaza.vip.framework.picker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

import java.util.Objects;

/**
 * 功能描述：弹窗底类
 */
public abstract class FPBaseDialog extends AppCompatDialog {
    public FPBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public FPBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public FPBaseDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // dialog 背景透明
        Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
    }
}
