package com.sdk.device;

import android.graphics.BitmapFactory;

public class BitmapUtils {

    /** {width, height} of an image file, read from its bounds only. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
