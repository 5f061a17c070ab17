/*
 * Shows a greeting dialog addressed to the signed-in user's nickname, with a close icon and a
 * confirm button wired to a listener; each show overwrites the static dialog.
 */
package com.sdk.dialog;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.vip.framework.R;
import com.sdk.imagepicker.StringUtils;
import com.sdk.session.UserSession;

/**
 * @ Description 广场弹框的逻辑
 */
public class SquareDialog {

    public interface SquareDialogListener {
        void onConfirm();
        void close();//关闭
    }

    public static AlertDialog dialog;

    public static void show(final ABUniversalActivity context,  final SquareDialogListener listener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.fp_framework_square_dialog, null);
        ImageView  mClose= inflate.findViewById(R.id.fp_framework_square_close);
        TextView  mName= inflate.findViewById(R.id.fp_framework_square_name);
        TextView  mConfirm= inflate.findViewById(R.id.fp_framework_square_confrim);
        String name= UserSession.getInstance().getNickname();
        // An empty nickname falls back to a fixed generic greeting.
        if(!StringUtils.isEmpty(name)){
            mName.setText("亲爱的"+name);
        }else{
            mName.setText("亲爱的喜喜会员");
        }
        final AlertDialog[] shown = new AlertDialog[1];
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses cancel rather than dismiss, so any cancel listener on the dialog also
                // fires; the listener's close runs afterwards.
                shown[0].cancel();
                listener.close();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not close the dialog. It stays open unless the listener dismisses
                // it, for example through the static dialog field.
                listener.onConfirm();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(inflate);
        dialog = builder.create();
        shown[0] = dialog;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touching outside never closes this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
