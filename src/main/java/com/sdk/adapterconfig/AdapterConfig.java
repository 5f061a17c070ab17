package com.sdk.adapterconfig;

import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.permissions.PermissionItem;

import java.util.List;

/**
 * The rows of the permission dialog's list.
 */
public class AdapterConfig extends BaseLiveAdapterHolder<PermissionItem, AdapterConfig> {

    public void setItems(List<PermissionItem> items) {
        setData(items);
    }
}
