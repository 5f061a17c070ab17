/*
 * Reads the whole body into memory and reads the image size in a bounds-only pass. It then decodes
 * again with a power-of-two sample size, so that neither side stays needlessly above its limit.
 */
package com.sdk.convert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import okhttp3.Response;

/**
 * 回复体解码为 Bitmap，给了最大宽高时按比例缩小采样
 */
public class BitmapConverter implements ResponseConverter<Bitmap> {

    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config decodeConfig;

    public BitmapConverter() {
        // 0 for both limits means no downscaling.
        this(0, 0);
    }

    public BitmapConverter(int maxWidth, int maxHeight) {
        this(maxWidth, maxHeight, Bitmap.Config.RGB_565, ImageView.ScaleType.CENTER_INSIDE);
    }

    public BitmapConverter(int maxWidth, int maxHeight, Bitmap.Config decodeConfig, ImageView.ScaleType scaleType) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.decodeConfig = decodeConfig;
    }

    @Override
    public Bitmap convert(Response response) throws Throwable {
        byte[] data = response.body().bytes();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // Doubles the sample while one more halving would still meet a limit. For example, a width
        // of 4000 with maxWidth 1000 gives 2, then 4, and stops at 8 since 500 < 1000, so the
        // image comes out 1000 wide. A limit of 0 is ignored.
        while ((maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth)
                || (maxHeight > 0 && options.outHeight / (sample * 2) >= maxHeight))
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The two shorter constructors pass RGB_565, which has no alpha and uses half the bytes of
        // ARGB_8888.
        options.inPreferredConfig = decodeConfig;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
