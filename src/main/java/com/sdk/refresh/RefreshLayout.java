package com.sdk.refresh;

/**
 * The pull-to-refresh layout as its listeners receive it.
 */
public interface RefreshLayout {
}
