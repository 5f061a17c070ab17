package com.sdk.binding;

import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.profile2.PhotoInfo;

/**
 * @file: PhotoInfoBinder.java
 */
public class PhotoInfoBinder extends BaseLiveAdapterHolder<PhotoInfo, PhotoInfoBinder> {

}
