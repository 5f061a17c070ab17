/*
 * Shows a dialog with a text field plus confirm, cancel and close controls, and reports the
 * trimmed entry to a listener. Each show resets the static inputText, which a text watcher keeps
 * equal to the trimmed field contents. Each show also overwrites the static dialog.
 */
package com.sdk.dialog;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.vip.framework.R;

public class EditDialog {

    public interface EditDialogListener {

        void onConfirm(String text);

        void onCancel();

    }
    public static String inputText="";

    public static AlertDialog dialog;

    public static String getInputText() {
        return inputText;
    }

    /**
     * Stores the value and hands the same value back.
     */
    public static String setInputText(String inputText) {
        EditDialog.inputText = inputText;
        return inputText;
    }
    public static AlertDialog getDialog() {
        return dialog;
    }

    public static void show(final ABUniversalActivity context, String title, String hint, String conformText,
                            String cancelText, boolean cancelable, final EditDialogListener listener) {
        // Cleared before the view is built, so text from an earlier dialog is not reported.
        inputText="";
        // Holds the dialog created further down, so click handlers made first can dismiss their
        // own dialog rather than whichever one the static field points to later.
        final AlertDialog[] shown = new AlertDialog[1];
          View inflate = LayoutInflater.from(context).inflate(R.layout.fp_framework_edit_dialog, null);
          ImageView mClose= inflate.findViewById(R.id.fp_framework_edit_colse);
          final EditText mEditInput= inflate.findViewById(R.id.fp_framework_edit_input);
          TextView  mTitle= inflate.findViewById(R.id.fp_framework_edit_title);
          TextView  mConfirm= inflate.findViewById(R.id.fp_framework_edit_conform);
          TextView  mCancel= inflate.findViewById(R.id.fp_framework_edit_cancel);
          mEditInput.setHint(hint);
          mTitle.setText(title);
          mConfirm.setText(conformText);
          mCancel.setText(cancelText);
        mEditInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Updated on every keystroke, so getInputText reflects the field even before
                // confirm is pressed.
                setInputText(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm reads the field directly rather than inputText. A blank or
                // whitespace-only entry shows a toast and leaves the dialog open without calling
                // the listener.
                String text = mEditInput.getText().toString().trim();
                if(text.isEmpty()){
                    context.showToast("请输入内容",1);
                    return;

                }
                listener.onConfirm(text);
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
        // The close icon dismisses without notifying the listener, unlike the cancel button.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shown[0].dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(inflate);
        dialog = builder.create();
        shown[0] = dialog;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // cancelable controls only touches outside the window; closing that way skips the listener
        // too.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
