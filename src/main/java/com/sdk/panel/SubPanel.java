package com.sdk.panel;

/**
 * A panel shown under the input bar of a keyboard-panel screen in place of the soft keyboard
 * (listed by ABTTitleContentKPSActivity.A(); the chat screen has none).
 */
public class SubPanel {
}
