/*
 * Empty class with no fields or methods; subclasses gain nothing from it.
 */
package com.sdk.lazy;

public class InitializedLazyBase {}
