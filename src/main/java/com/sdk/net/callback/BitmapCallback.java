/*
 * Decodes an okhttp Response into a Bitmap by delegating to the BitmapConverter that the chosen
 * constructor builds. Those constructors can pass a max width and height, a decode config and a
 * scale type. The response is closed in finally even when decoding throws, and subclasses still
 * supply onSuccess.
 */
package com.sdk.net.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sdk.convert.BitmapConverter;

import okhttp3.Response;

/**
 * 返回Bitmap对象的回调
 */
public abstract class BitmapCallback extends AbstractRequestCallback<Bitmap>
{
    public BitmapConverter bitmapConverter;

    public BitmapCallback()
    {
        bitmapConverter = new BitmapConverter();
    }

    public BitmapCallback(int maxWidth, int maxHeight)
    {
        bitmapConverter = new BitmapConverter(maxWidth, maxHeight);
    }

    public BitmapCallback(int maxWidth, int maxHeight, Bitmap.Config decodeConfig, ImageView.ScaleType scaleType)
    {
        bitmapConverter = new BitmapConverter(maxWidth, maxHeight, decodeConfig, scaleType);
    }

    @Override
    public Bitmap convert(Response response) throws Throwable
    {
        try
        {
            return bitmapConverter.convert(response);
        }
        finally
        {
            response.close();
        }
    }
}
