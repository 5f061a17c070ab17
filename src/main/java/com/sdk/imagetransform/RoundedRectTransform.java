/*
 * Rounds the corners of a bitmap for Glide and can outline it with a border. transform hands off
 * to roundRect, which paints the source through a clamped BitmapShader into a same-size ARGB_8888
 * bitmap, so the requested output size is not used. The border paint exists only when the
 * three-argument constructor ran; otherwise only the rounded fill is drawn.
 */
package com.sdk.imagetransform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedRectTransform extends BitmapTransformation {
    /**
     * Static, so changing it alters the radius, in pixels, for every instance at once.
     */
    public static float cornerRadius = 10f;
    public float borderWidth;
    public Paint strokePaint;

    public RoundedRectTransform(Context context) {
        super();
    }

    public RoundedRectTransform(Context context, int borderWidth, int borderColor) {
        super();
        // Converts the given width from dp to pixels with the system density, e.g. 2 at density 3
        // becomes 6f.
        this.borderWidth = borderWidth
                * Resources.getSystem().getDisplayMetrics().density;

        strokePaint = new Paint();
        strokePaint.setDither(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(borderColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform,
                            int outWidth, int outHeight) {
        return roundRect(pool, toTransform);
    }

    private Bitmap roundRect(BitmapPool pool, Bitmap source) {
        // A null source yields null rather than a bitmap.
        if (source == null) return null;
        Bitmap btm = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // When the pool supplies no bitmap of the source's size, a new one is created instead.
        if (btm == null) {
            btm = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(btm);
        Paint mPaint = new Paint();
        mPaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        mPaint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                cornerRadius, cornerRadius, mPaint);
        if (strokePaint != null) {
            // A stroke is centered on its path, so insetting the rectangle by half the width keeps
            // the whole border inside the bitmap; with width 6 the rectangle runs from 3 to width
            // minus 3.
            float half = borderWidth / 2f;
            canvas.drawRoundRect(new RectF(half, half, source.getWidth() - half, source.getHeight() - half),
                    cornerRadius, cornerRadius, strokePaint);
        }
        return btm;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest)
    {

    }
}
