/*
 * Wraps one AlertDialog.Builder created in the private constructor; each setter forwards to it and
 * returns this, and show() builds and displays the dialog in one call.
 */
package com.sdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.sdk.device.DisplayUtils;

/** Fluent AlertDialog set-up: title, message or item list, two buttons, then show. */
public class DialogBuilder {

    /**
     * Needed only to convert the dp width in show(int) into pixels.
     */
    private final Context context;
    private final AlertDialog.Builder builder;

    private DialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    /**
     * Each call makes a fresh builder, so settings never carry over between dialogs.
     */
    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public DialogBuilder setItems(String[] items, DialogInterface.OnClickListener listener) {
        builder.setItems(items, listener);
        return this;
    }

    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog show() {
        return builder.show();
    }

    /** Shows the dialog with the given window width in dp. */
    public AlertDialog show(int widthDp) {
        AlertDialog dialog = builder.show();
        // The width goes on the shown dialog's window: 280 dp at density 3.0 gives (int)(840 +
        // 0.5) = 840 px, and the height wraps content.
        dialog.getWindow().setLayout(DisplayUtils.dpToPx(context, widthDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
