/*
 * Holds a two-button dialog's settings as a fluent bean: each setter stores one field and returns
 * this for chaining, and each getter returns the stored value unchanged. A fresh instance shows
 * the title, both buttons and the divider, hides the hint, is cancelable and releasable, and uses
 * one parsed color for both button texts.
 */
package com.sdk.dialog;

import android.app.Dialog;
import android.graphics.Color;

/** What ABDoubleBtnDialog shows: texts, button looks and visibility, and the button listener. */
public class DoubleBtnDialogParams {

    /**
     * Both callbacks receive the dialog and the object from setExtra, so one listener can serve
     * several dialogs told apart by that object.
     */
    public interface ButtonClickListener {
        void onButton1Click(Dialog dialog, Object extra);

        void onButton2Click(Dialog dialog, Object extra);
    }

    /**
     * Texts stay null, and textSize and both backgrounds stay 0, until their setters are called.
     */
    private String title;
    private String content;
    private int textSize;
    private String hint;
    private String button1Text;
    private int button1Background;
    private String button2Text;
    private int button2Background;
    private boolean button1Visible = true;
    private boolean button2Visible = true;
    private boolean titleVisible = true;
    /**
     * The only visibility flag left at Java's default false, so the hint is off unless
     * setHintVisible(true) is called.
     */
    private boolean hintVisible;
    private boolean cancelable = true;
    private boolean dividerVisible = true;
    /**
     * Opaque to this class: never read here except by getExtra.
     */
    private Object extra;
    private ButtonClickListener listener;
    /**
     * No setter in this class changes the two text colors, so their getters always return the
     * parsed initial value.
     */
    private int button1TextColor = Color.parseColor("#333333");
    private int button2TextColor = Color.parseColor("#333333");
    /**
     * Likewise fixed at true, as no setter writes it.
     */
    private boolean releasable = true;

    public DoubleBtnDialogParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public DoubleBtnDialogParams setContent(String content) {
        this.content = content;
        return this;
    }

    public DoubleBtnDialogParams setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public DoubleBtnDialogParams setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public DoubleBtnDialogParams setButton1Text(String button1Text) {
        this.button1Text = button1Text;
        return this;
    }

    /**
     * Stored as given with no range check; 0 remains the unset value.
     */
    public DoubleBtnDialogParams setButton1Background(int button1Background) {
        this.button1Background = button1Background;
        return this;
    }

    public DoubleBtnDialogParams setButton2Text(String button2Text) {
        this.button2Text = button2Text;
        return this;
    }

    public DoubleBtnDialogParams setButton2Background(int button2Background) {
        this.button2Background = button2Background;
        return this;
    }

    /**
     * The two button visibility flags are independent; both may be set false.
     */
    public DoubleBtnDialogParams setButton1Visible(boolean button1Visible) {
        this.button1Visible = button1Visible;
        return this;
    }

    public DoubleBtnDialogParams setButton2Visible(boolean button2Visible) {
        this.button2Visible = button2Visible;
        return this;
    }

    public DoubleBtnDialogParams setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        return this;
    }

    public DoubleBtnDialogParams setHintVisible(boolean hintVisible) {
        this.hintVisible = hintVisible;
        return this;
    }

    /**
     * Only stored here; whatever reads these params decides what it does.
     */
    public DoubleBtnDialogParams setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DoubleBtnDialogParams setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
        return this;
    }

    public DoubleBtnDialogParams setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    /**
     * A null listener is stored as is and returned by getListener.
     */
    public DoubleBtnDialogParams setListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getHint() {
        return hint;
    }

    public String getButton1Text() {
        return button1Text;
    }

    public int getButton1Background() {
        return button1Background;
    }

    public String getButton2Text() {
        return button2Text;
    }

    public int getButton2Background() {
        return button2Background;
    }

    public boolean isButton1Visible() {
        return button1Visible;
    }

    public boolean isButton2Visible() {
        return button2Visible;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public boolean isHintVisible() {
        return hintVisible;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public Object getExtra() {
        return extra;
    }

    public ButtonClickListener getListener() {
        return listener;
    }

    public int getButton1TextColor() {
        return button1TextColor;
    }

    public int getButton2TextColor() {
        return button2TextColor;
    }

    /** The dialog drops these params when it is dismissed. */
    public boolean isReleasable() {
        return releasable;
    }
}
