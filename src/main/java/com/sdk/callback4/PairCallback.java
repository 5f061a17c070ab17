/*
 * Two-value callback: subclasses must implement handleResult, while onResult does nothing unless
 * overridden.
 */
package com.sdk.callback4;

public abstract class PairCallback<T1,T2> {
    public void onResult(T1 result1, T2 result2) {
    }
    public abstract void handleResult(T1 result1, T2 result2);
}
