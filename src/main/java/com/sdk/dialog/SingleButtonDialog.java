/*
 * Shows a one-button message dialog from a custom layout. The button calls the listener and then
 * dismisses, and each show overwrites the static dialog returned by getDialog.
 */
package com.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.vip.framework.R;

public class SingleButtonDialog {

    public interface ConfirmListener {
        void onConfirm();
    }
    /**
     * Holds only the latest dialog; each confirm button dismisses the dialog it belongs to.
     */
    public static AlertDialog dialog;

    public static AlertDialog getDialog() {
        return dialog;
    }

    public static void show(Activity context, String title, String content, String confirmText, boolean cancelable, final ConfirmListener listener) {
          View inflate = LayoutInflater.from(context).inflate(R.layout.fp_framework_common_dialog, null);
          TextView  mTitle= (TextView) inflate.findViewById(R.id.fp_framework_common_dialog_title);
          TextView  mContent= (TextView) inflate.findViewById(R.id.fp_framework_common_dialog_content);
          TextView  mConfirm= (TextView) inflate.findViewById(R.id.fp_framework_common_dialog_conform);
             // Unlike the two-button dialog, the title is set even when it is empty.
             mTitle.setText(title);
             mContent.setText(content);
             mConfirm.setText(confirmText);
             // Filled after create, so the confirm handler, made before the dialog exists,
             // dismisses the dialog it was built with.
             final AlertDialog[] shown = new AlertDialog[1];
             mConfirm.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // listener must not be null; it runs before the dismiss.
                     listener.onConfirm();
                     shown[0].dismiss();
                 }
             });
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(inflate);
        dialog = builder.create();
        shown[0] = dialog;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // cancelable affects only touches outside the window; closing that way never calls the
        // listener.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
