/*
 * Holds a label and a typed value, and gives subclasses lifecycle callbacks: onResult with a
 * boolean outcome must be implemented, while onStart, onFinish and onCancel are empty by default.
 */
package com.sdk.callback;

public abstract class LabeledValue<T> {
    public String label;
    public T value;

    public LabeledValue(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void onStart(String groupId) {

    }

    public abstract void onResult(boolean result);

    public void onFinish() {

    }

    public void onCancel() {

    }
}
