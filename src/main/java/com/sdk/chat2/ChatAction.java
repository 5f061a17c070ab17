/*
 * Carries a token and defines keyword-driven callbacks: subclasses must implement process, while
 * onStart, onFinish and onCancel are empty hooks to override.
 */
package com.sdk.chat2;

public abstract class ChatAction<T extends ChatAction> {
    public String token;

    public ChatAction(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void onStart(String keyword) {

    }

    public void onFinish() {

    }

    public void onCancel() {

    }

    public abstract void process(String keyword);
}
