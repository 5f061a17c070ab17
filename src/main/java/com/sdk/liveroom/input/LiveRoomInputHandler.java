/*
 * Abstract base for a live-room input handler that holds the current input text and a quick-input
 * dialog, leaving sending and dialog creation to subclasses. submitText hands the stored text to
 * sendMessage with clearing requested. sendInputText opens the subclass's dialog with the edit box
 * text, or with an empty string while the box still shows defaultText, and does nothing while
 * inputDialog is showing. inputEditText and defaultText must be assigned before sendInputText
 * runs, since both are dereferenced there.
 */
package com.sdk.liveroom.input;

import android.view.View;
import android.widget.EditText;

import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.LiveRoomPresenter;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.subpresenter.LiveRoomHandler;
import com.cyvaza.common.live.sdk.middleware.dialog.input.LiveRoomInputDialog;

/**
 * 输入面板，管理消息的发送
 */
public abstract class LiveRoomInputHandler<T extends LiveRoomPresenter> implements LiveRoomHandler, View.OnClickListener {

    public T presenter;

    // input编辑框
    public EditText inputEditText;

    // 输入框中文本
    public String inputText = "";

    // 对话框
    public LiveRoomInputDialog inputDialog;

    public LiveRoomInputHandler(T presenter) {
        this.presenter = presenter;
    }

    /**
     * 提交编辑框中输入文本
     */
    public void submitText() {
        // Passes true as the clear flag; what clearing does is left to sendMessage.
        sendMessage(getInputText(), true);
    }

    /**
     * 输入框改变
     */
    public void onTextChanged(String text) {

    }

    /**
     * 设置和获取输入框文本
     */
    synchronized public void setInputText(String inputText) {
        // Both accessors lock the handler, so a value written on one thread is seen whole by a
        // reader on another.
        this.inputText = inputText;
    }

    synchronized public String getInputText() {
        return inputText;
    }

    public String defaultText;

    /**
     * 发送消息
     */
    public abstract void sendMessage(String content, boolean clear);

    /**
     * 获取快捷输入的对话框
     */
    public abstract LiveRoomInputDialog getDialog();

    // =============================================================================================
    // 处理消息
    // =============================================================================================
    public boolean a(LiveEvent event) {
        // This base consumes no live events and always reports them as unhandled.
        return false;
    }

    // =============================================================================================
    // 关闭弹窗
    // =============================================================================================

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        // Reset even when the dialog was not showing, so the showing check in sendInputText starts
        // again from no dialog.
        inputDialog = null;
    }

    // =============================================================================================
    // 发送文本消息
    // =============================================================================================
    public void sendInputText() {
        // 如果弹窗还显示中，就不要重复弹了
        if (inputDialog != null && inputDialog.isShowing()) {
            return;
        }

        // A box that still holds defaultText counts as empty: the dialog gets an empty string plus
        // the default, while any other text is passed along unchanged.
        if (defaultText.equals(inputEditText.getText().toString())) {
            getDialog().a("", defaultText);
        } else {
            getDialog().a(inputEditText.getText().toString(), defaultText);
        }
    }
}
