/*
 * Empty class without members; it carries no state and no methods.
 */
package com.sdk.lazy;

public class SynchronizedLazyBase {}
