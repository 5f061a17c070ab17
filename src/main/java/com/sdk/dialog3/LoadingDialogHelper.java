/*
 * Wraps a plain Dialog that shows a loading layout with an optional message line. Touching outside
 * does not close it. An empty message hides the text view, while a non-empty one shows it. show()
 * skips display once the owning activity is finishing. Dismissals are reported to an optional
 * DismissListener, with repeats inside 800 ms suppressed.
 */
package com.sdk.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.vip.framework.R;

public class LoadingDialogHelper {

	/**
	 * Stays null unless a constructor or setMessage sets it. A null message at construction leaves
	 * the layout's own text showing.
	 */
	public String message = null;
	public TextView messageView;
	public Activity activity;
	public Dialog dialog;
	// 用于判断是否重复执行dismiss
	public long lastDismissTime = 0;
	public DismissListener dismissListener;

	public LoadingDialogHelper(Activity activity) {
		this.activity = activity;
		initDialog(this.activity);
	}

	/**
	 * message is assigned before initDialog runs, because initDialog reads it to fill and show or
	 * hide the text view.
	 */
	public LoadingDialogHelper(Activity activity, String message) {
		this.message = message;
		this.activity = activity;
		initDialog(this.activity);
	}

	/**
	 * 立即显示对话框
	 */
	public void show() {
		// The argument to showIfActive is ignored, because the check uses the activity given to
		// the constructor.
		showIfActive(null);
	}

	private void initDialog(Activity activity) {
		dialog = new Dialog(activity, R.style.fp_loading_dialog);
		dialog.setCanceledOnTouchOutside(false);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View loading = inflater.inflate(R.layout.fp_common_loading_dialog, null);
		messageView = (TextView) loading.findViewById(R.id.lib_framework_img_emptyText);
		if(message != null){
			messageView.setText(message);
			if(message.length() == 0){
				messageView.setVisibility(View.GONE);
			} else {
				messageView.setVisibility(View.VISIBLE);
			}
		} else {
			messageView.setVisibility(View.VISIBLE);
		}
		loading.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setContentView(loading);

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// 每次dismiss更新lastDismissTime，800ms内重复的dismiss不再回调dismissListener
				long now = System.currentTimeMillis();
				// Every dismiss moves the stamp, even a suppressed one. For example, dismissals at
				// 1000, 1500 and 2200 ms notify only at 1000, since 500 and 700 are both at most
				// 800.
				if (now - lastDismissTime > 800){
					if(dismissListener != null) {
						dismissListener.onDismiss();
					}
				}
				lastDismissTime = now;
			}
		});
	}

	/**
	 * 仅在Activity未结束时显示，参数未使用
	 * @param activity
	 */
	public void showIfActive(Activity activity) {
		// Nothing is shown once the activity is finishing; dismiss below still closes a dialog
		// that is showing.
		if(this.activity != null && !this.activity.isFinishing()){
			dialog.show();
		}
	}

	/**
	 * 立即消失对话框
	 */
	public void dismiss() {
		// Guarded by isShowing, so calling dismiss on a hidden dialog does not fire the dismiss
		// callback.
		if(dialog.isShowing()){
			dialog.dismiss();
		}
	}

	/**
	 * 设置取消监听
	 * 
	 * @param cancelListener
	 */
	public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
		dialog.setOnCancelListener(cancelListener);
	}

	public void setCancelable(boolean cancelable){
		dialog.setCancelable(cancelable);
	}

	/**
	 * 设置对话框隐藏监听
	 * 
	 * @param listener
	 */
	public void setDismissListener(DismissListener listener) {
		this.dismissListener = listener;
	}

	public interface DismissListener {
		public void onDismiss();
	}
	public void setMessage(String msg) {
		this.message = msg;
		if(this.message != null){
			messageView.setText(this.message);
			if(this.message.length() == 0){
				messageView.setVisibility(View.GONE);
			} else {
				messageView.setVisibility(View.VISIBLE);
			}
		} else {
			// Unlike initDialog, a null here replaces the text with the default "加载中" and shows
			// it.
			messageView.setText("加载中");
			messageView.setVisibility(View.VISIBLE);
		}
	}
}
