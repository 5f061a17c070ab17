/*
 * Empty class without members; extending it adds no behaviour or state.
 */
package com.sdk.lazy;

public class PublicationLazyBase {}
