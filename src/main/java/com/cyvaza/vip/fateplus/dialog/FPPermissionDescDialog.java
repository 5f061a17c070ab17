/*
 * Shows a full-screen, non-cancelable permission explanation dialog on WelcomeActivity with two
 * buttons. Declining dismisses it and moves the activity on with enterNextScreen(false). Accepting
 * dismisses it, records the acceptance on the activity and calls the activity's
 * requestPermissions. The button fields are filled in onCreate, so they are null before the dialog
 * is first shown.
 */
package com.cyvaza.vip.fateplus.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.cyvaza.vip.fateplus.R;
import com.cyvaza.vip.fateplus.WelcomeActivity;

/**
 * 功能：权限说明
 */

public class FPPermissionDescDialog extends AppCompatDialog implements View.OnClickListener {

    public TextView notAgreeButton;        // 不同意
    public TextView agreeButton;           // 同意

    public WelcomeActivity activity;

    public FPPermissionDescDialog(@NonNull WelcomeActivity activity) {
        this(activity, 0);
    }

    public FPPermissionDescDialog(@NonNull WelcomeActivity activity, int themeResId) {
        super(activity, getThemeResId(activity, themeResId));
        // Feature 1 is Window.FEATURE_NO_TITLE, and it is requested before onCreate sets the
        // content view.
        this.supportRequestWindowFeature(1);
        this.activity = activity;
    }

    public FPPermissionDescDialog(@NonNull WelcomeActivity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Unlike the other two constructors, this one does not go through getThemeResId.
        super(activity, cancelable, cancelListener);
        this.supportRequestWindowFeature(1);
        this.activity = activity;
    }

    /**
     * Non-zero ids are returned as given. An id of 0 becomes the resolved bottomSheetDialogTheme
     * resource, or the light bottom sheet style when the theme lacks that attribute.
     */
    public static int getThemeResId(@NonNull Context context, int themeId) {
        if (themeId == 0) {
            TypedValue outValue = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
                themeId = outValue.resourceId;
            } else {
                themeId = R.style.Theme_Design_Light_BottomSheetDialog;
            }
        }

        return themeId;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_not_agree) {
            this.dismiss();
            // Declining here does not finish the activity, unlike in the agreement dialog. The
            // activity continues with false passed to enterNextScreen.
            activity.enterNextScreen(false);
        } else if (v.getId() == R.id.btn_agree) {
            this.dismiss();
            activity.setPermissionAccepted(true);
            activity.requestPermissions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 窗口铺满屏幕
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The sizes are written back through setAttributes so the full-screen size applies to the
        // window.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.fp_app_permission_desc_dialog);
        /**
         * 设置手机上的返回按键 和 点击对话框灰色区域，对话框都不会消失
         */
        setCancelable(false);

        // These lookups come after setContentView. A missing id in fp_app_permission_desc_dialog
        // would make the listener calls below throw.
        notAgreeButton = findViewById(R.id.btn_not_agree);
        agreeButton = findViewById(R.id.btn_agree);

        notAgreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }
}
