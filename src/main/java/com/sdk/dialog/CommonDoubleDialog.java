/*
 * Builds and shows a two-button dialog from a custom layout. The confirm and cancel buttons call
 * the listener and then dismiss. Each call creates a new dialog and overwrites the static dialog
 * that getDialog returns.
 */
package com.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.vip.framework.R;
import com.sdk.imagepicker.StringUtils;

public class CommonDoubleDialog {

    public interface DoubleButtonListener {

        void onConfirm();

        void onCancel();

    }

    /**
     * Only the latest dialog is held; each dialog's buttons dismiss the dialog they belong to.
     */
    public static AlertDialog dialog;

    public static AlertDialog getDialog() {
        return dialog;
    }

    public static void show(Activity context, String title, String content, String confirmText,
                            String cancelText, boolean cancelable, final DoubleButtonListener listener) {
          View inflate = LayoutInflater.from(context).inflate(R.layout.fp_framework_common_dialog_doublebtn, null);
          TextView  mTitle= (TextView) inflate.findViewById(R.id.fp_framework_common_dialog_title);
          TextView  mContent= (TextView) inflate.findViewById(R.id.fp_framework_common_dialog_content);
          TextView  mConfirm= (TextView) inflate.findViewById(R.id.fp_framework_common_dialog_conform);
          TextView  mCancel= (TextView) inflate.findViewById(R.id.fp_framework_common_dialog_cancel);
        // An empty title leaves whatever text the layout defines.
        if(!StringUtils.isEmpty(title)){
            mTitle.setText(title);
        }
        mContent.setText(content);
        mConfirm.setText(confirmText);
        mCancel.setText(cancelText);
        // The click handlers are made before the dialog exists, so they read it from this array,
        // which is filled in after create. It also ties each button to its own dialog even when a
        // later show replaces the static field.
        final AlertDialog[] shown = new AlertDialog[1];
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener must not be null; it runs before the dismiss.
                listener.onConfirm();
                shown[0].dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel();
                shown[0].dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(inflate);
        dialog = builder.create();
        shown[0] = dialog;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // cancelable governs only touches outside the window; closing that way calls neither
        // listener method.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
