/*
 * Wraps a single int count with a getter and setter; the count starts at 0 until set.
 */
package com.sdk.fpcenter;

public class CounterBean {
    public int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
