/*
 * Holds two strings as a mutable pair, read or written through the public fields or the plain
 * accessors, with no checks; both start null.
 */
package com.sdk.dd;

public class StringPair {

    public String firstValue;

    public String secondValue;

    public String getSecondValue() {
        return secondValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

}
