/*
 * Shows a modal alert built from the fp_talk_edit_comment_dialog layout and keeps the created
 * dialog in the public static dialog field. Each show call clears the static comment to an empty
 * string, and teacherCome decides whether a touch outside the dialog closes it.
 */
package com.sdk.dialog2;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.vip.talk.R;

/**
 * 功能：点评弹窗
 */

public class CommentDialog {

    /**
     * Each show call replaces this with a new dialog; show does not dismiss the previous one.
     */
    public static AlertDialog dialog;

    public static String comment = "";

    public interface CommentCallback {
        void onSubmit(String comment);

        void onDismiss();
    }

    public static void show(ABUniversalActivity context, String NickName, String UserHead, boolean teacherCome, final CommentCallback callback) {
        comment = "";
        View view = LayoutInflater.from(context).inflate(R.layout.fp_talk_edit_comment_dialog, null);

        //创建弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        dialog = builder.create();

        //去掉白色背景角框
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //设置点击框外是否消失
        dialog.setCanceledOnTouchOutside(teacherCome);

        dialog.show();
    }
}
