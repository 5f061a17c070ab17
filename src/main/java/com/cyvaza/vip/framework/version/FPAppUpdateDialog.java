/*
 * Shows a full-screen dialog about an available app version, built from a ProfileOption. onCreate
 * puts the option's key in the title and its text in the body, then routes the outside area, the
 * continue button and the update button to onClick. The update button opens the option's
 * description as a URI in another activity. When updateInfo.isEnabled() is true, the continue
 * button is hidden, the dialog is made non-cancelable and none of the click paths dismiss it,
 * which leaves the update link as the only action.
 */
package com.cyvaza.vip.framework.version;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.cyvaza.vip.framework.R;
import com.sdk.profile2.ProfileOption;

/**
 * 应用更新对话框
 */

public class FPAppUpdateDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Must be non-null before onCreate or onClick runs, since both read it without a check.
     */
    public ProfileOption updateInfo;
    //-------- UI Param -------
    public TextView titleTextView;
    public TextView contentTextView;
    public TextView continueTextView;
    public TextView updateTextView;
    public RelativeLayout outsideLayout;

    public FPAppUpdateDialog(Context context, ProfileOption updateInfo) {
        this(context, updateInfo, 0);
    }

    /**
     * A theme of 0 is replaced through getThemeResId. The no-title feature must be requested
     * before content is set, which is why it is done here and not in onCreate.
     */
    public FPAppUpdateDialog(Context context, ProfileOption updateInfo, int theme) {
        super(context, getThemeResId(context, theme));
        this.updateInfo = updateInfo;

        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The superclass constructor used here takes no theme id, so getThemeResId is not applied on
     * this path.
     */
    public FPAppUpdateDialog(Context context, ProfileOption updateInfo, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.updateInfo = updateInfo;
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Only 0 triggers a lookup: the current theme's bottomSheetDialogTheme attribute if it
     * resolves, otherwise the library's light bottom-sheet style. Any non-zero id is returned
     * unchanged.
     */
    public static int getThemeResId(Context context, int themeId) {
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
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_btn_continue) {
            if (!updateInfo.isEnabled()) {
                dismiss();
            }
        } else if (view.getId() == R.id.dialog_outside) {
            if (!updateInfo.isEnabled()) {
                dismiss();
            }
        } else if (view.getId() == R.id.dialog_btn_update) {
            // The description string is used as the target address. The NEW_TASK flag lets
            // startActivity work when the dialog's context is not an activity.
            Uri uri = Uri.parse(updateInfo.getDescription());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            if (!updateInfo.isEnabled()) {
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretching the window to MATCH_PARENT both ways lets the layout's outside area cover the
        // screen, so taps there reach onClick.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        setContentView(R.layout.fp_app_update);

        titleTextView = findViewById(R.id.dialog_title);
        contentTextView = findViewById(R.id.dialog_content);
        continueTextView = findViewById(R.id.dialog_btn_continue);
        updateTextView = findViewById(R.id.dialog_btn_update);
        outsideLayout = findViewById(R.id.dialog_outside);

        titleTextView.setText("最新版本 " + updateInfo.getKey());
        contentTextView.setText(updateInfo.getText());
        if (updateInfo.isEnabled()) {
            continueTextView.setVisibility(View.GONE);
            // Making the dialog non-cancelable also blocks dismissal by the back key, which
            // matches the click handlers that skip dismiss in this case.
            setCancelable(false);
        }

        outsideLayout.setOnClickListener(this);
        continueTextView.setOnClickListener(this);
        updateTextView.setOnClickListener(this);
    }
}
