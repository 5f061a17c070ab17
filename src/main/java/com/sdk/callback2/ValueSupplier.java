/*
 * Declares a single method that supplies a String value on request.
 */
package com.sdk.callback2;

public interface ValueSupplier {
    String getValue();
}
