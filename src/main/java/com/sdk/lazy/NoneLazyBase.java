/*
 * Empty class with no fields or methods; it only gives a type.
 */
package com.sdk.lazy;

public class NoneLazyBase {}
