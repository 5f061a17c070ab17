package com.sdk.item;

/**
 * An entry of ItemRegistry, kept under its key.
 */
public interface CachedItem {

    String getKey();
}
