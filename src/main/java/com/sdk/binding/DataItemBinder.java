package com.sdk.binding;

import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.data.DataItem;

/**
 * @file: DataItemBinder.java
 */
public class DataItemBinder extends BaseLiveAdapterHolder<DataItem, DataItemBinder> {

}
