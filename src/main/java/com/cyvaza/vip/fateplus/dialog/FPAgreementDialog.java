/*
 * Shows a full-screen, non-cancelable dialog on WelcomeActivity with two links and two buttons.
 * The links open FPBrowser with strings taken from EncodedText. Declining dismisses the dialog and
 * finishes the activity. Accepting dismisses it, records acceptance on the activity and starts the
 * activity's permission flow. Views are looked up and wired in onCreate, so the public view fields
 * stay null until the dialog is first shown.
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
import com.cyvaza.vip.framework.browser.FPBrowser;
import com.sdk.request.EncodedText;

/**
 * 功能：App使用协议与隐私策略
 */

public class FPAgreementDialog extends AppCompatDialog implements View.OnClickListener {

    public TextView agreementText;         // 使用协议
    public TextView privacyText;           // 隐私策略
    public TextView notAgreeButton;        // 不同意
    public TextView agreeButton;           // 同意

    public WelcomeActivity activity;

    public FPAgreementDialog(@NonNull WelcomeActivity activity) {
        // Passes 0 so that getThemeResId picks the theme from the activity's
        // bottomSheetDialogTheme attribute.
        this(activity, 0);
    }

    public FPAgreementDialog(@NonNull WelcomeActivity activity, int themeResId) {
        super(activity, getThemeResId(activity, themeResId));
        // Feature id 1 is Window.FEATURE_NO_TITLE, and it has to be requested before onCreate sets
        // the content view.
        this.supportRequestWindowFeature(1);
        this.activity = activity;
    }

    public FPAgreementDialog(@NonNull WelcomeActivity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // This path skips getThemeResId and leaves the choice of theme to the base dialog.
        super(activity, cancelable, cancelListener);
        this.supportRequestWindowFeature(1);
        this.activity = activity;
    }

    /**
     * Any non-zero id is returned unchanged. For 0, it resolves bottomSheetDialogTheme through the
     * context's theme, following references. If the theme lacks that attribute, it falls back to
     * the design library's light bottom sheet style.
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
        if (v.getId() == R.id.agreement) {
            // Both links use the host activity as the launch context and do not dismiss the
            // dialog, so it is still there when the user comes back from the browser.
            FPBrowser.launch(activity, EncodedText.getDefaultText());
        } else if (v.getId() == R.id.privacy) {
            FPBrowser.launch(activity, EncodedText.getFallbackText());
        } else if (v.getId() == R.id.btn_not_agree) {
            // Dismissing before finish removes the dialog window while its host activity is still
            // alive.
            this.dismiss();
            activity.finish();
        } else if (v.getId() == R.id.btn_agree) {
            this.dismiss();
            activity.setAgreementAccepted(true);
            activity.showPermissionFlow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 窗口铺满屏幕
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Both sizes are set on the window's attributes object and written back with setAttributes
        // so the change takes effect.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.fp_app_agreement_dialog);
        /**
         * 设置手机上的返回按键 和 点击对话框灰色区域，对话框都不会消失
         */
        setCancelable(false);

        // These lookups must follow setContentView. Each id has to exist in
        // fp_app_agreement_dialog, or the setOnClickListener calls below throw
        // NullPointerException.
        agreementText = findViewById(R.id.agreement);
        privacyText = findViewById(R.id.privacy);
        notAgreeButton = findViewById(R.id.btn_not_agree);
        agreeButton = findViewById(R.id.btn_agree);

        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        notAgreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }

}
