package com.sdk.imageoption;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public class ImageOptions {

    /** Options that apply one bitmap transformation to the loaded image. */
    public static RequestOptions withTransform(Transformation<Bitmap> transformation) {
        return RequestOptions.bitmapTransform(transformation);
    }
}
