/*
 * Crops a Glide bitmap resource to a centered region and gives it a shape. When cornerRadius is
 * positive, the region is a rounded rectangle matching the target aspect ratio. Otherwise it is a
 * circle cut from the centered square. transform passes straight to cropAndRound, which takes the
 * output bitmap from the BitmapPool, paints the source through a translated BitmapShader and wraps
 * the result with BitmapResource.obtain. The public fields are settings read on each call, so
 * setCorners and the constructors must run before the transform.
 */
package com.sdk.imagetransform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * @file: ShapeTransform.java
 * @description:  图片变形的形状
 */
public class ShapeTransform implements Transformation<Bitmap> {
    public BitmapPool bitmapPool;
    /**
     * -1 is the default. The rounded branch paints in this color only when it is non-negative, and
     * the circle branch only when it differs from -1.
     */
    public int borderColor = -1;
    public float cornerRadius = 0F;
    /**
     * Set through setCorners. Each true flag squares off that corner in the rounded branch; the
     * circle branch ignores them.
     */
    public boolean topLeft, topRight, bottomLeft, bottomRight;

    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    public ShapeTransform(Context context) {
        // Each Context constructor fetches the pool from Glide and chains to the pool constructor.
        this(Glide.get(context).getBitmapPool());
    }

    public ShapeTransform(Context context, int borderColor) {
        this(Glide.get(context).getBitmapPool());
        this.borderColor = borderColor;
    }

    public ShapeTransform(Context context, int borderColor, float cornerRadius) {
        this(Glide.get(context).getBitmapPool());
        this.cornerRadius = cornerRadius;
        this.borderColor = borderColor;
    }

    public ShapeTransform(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        return cropAndRound(resource, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    public String getId() {
        return ShapeTransform.class.getName();
    }

    @Override
    public int hashCode() {
        // Only the class name and cornerRadius feed the hash; borderColor and the corner flags do
        // not change it.
        int result = getId().hashCode();
        result = Util.hashCode(result, Util.hashCode(cornerRadius));
        return result;
    }

    public Resource<Bitmap> cropAndRound(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        Bitmap result = null;
        if (cornerRadius > 0F) {
            //计算居中截取的矩形区域
            int width = 0;
            int height = 0;
            //目标宽大于高
            if (outWidth > outHeight) {
                width = source.getWidth();
                height = (int) (source.getWidth() * ((float) outHeight / outWidth));
                if (height > source.getHeight()) {
                    height = source.getHeight();
                    width = (int) (source.getHeight() * ((float) outWidth / outHeight));
                }
            }
            //目标宽小于高
            else if (outWidth < outHeight) {
                // This mirrors the wide case: it takes the full height first and falls back to the
                // full width when the derived width exceeds the source.
                height = source.getHeight();
                width = (int) (source.getHeight() * ((float) outWidth / outHeight));
                if (width > source.getWidth()) {
                    width = source.getWidth();
                    height = (int) (source.getWidth() * ((float) outHeight / outWidth));
                }
            }
            //目标是正方形
            else {
                width = height = Math.min(source.getWidth(), source.getHeight());
            }
            //矩形截取高度和目标高度的比例，乘以对应的圆角
            int x = (source.getWidth() - width) / 2;
            int y = (source.getHeight() - height) / 2;
            // Scales the radius by crop height over target height, so it stays in proportion once
            // the crop is shown at outHeight. A radius of 10 with height 200 and outHeight 100
            // becomes 20.
            float cornerRadius = this.cornerRadius * ((float) height / (float) outHeight);
            //根据需要的宽高，从bitmap池里取可以复用的bitmap
            result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);

            if (result == null) {
                //bitmap池不存在合适的bitmap，创建bitmap
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }

            //获取bitmap的画布
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();

            //剪切的矩形区域作为拉伸因子应用到原图的拉伸Shader上
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Shifting the shader by (-x, -y) makes the crop's top-left corner land at the canvas
            // origin. Without the shift, the top-left part of the source would be drawn instead.
            if (x != 0 || y != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true);

            //使用圆角矩形将原图的矩形区域截取圆角
            RectF rect = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
            // Uses the local, scaled radius rather than the field.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            Paint paint1 = new Paint();
            paint1.setAntiAlias(true);
            paint1.setColor(borderColor);
            // paint1 keeps the default fill style and is drawn after the image, in borderColor.
            if (borderColor > -1)
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint1);


            // Filling a radius-sized square with the shader paint restores the image in a corner
            // the rounded rectangle cut away, so that corner ends up square. The three checks
            // below do the same for the other corners.
            if (topLeft) {
                canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint);
                if (borderColor > -1) {
                    canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint1);
                }
            }
            if (topRight) {
                canvas.drawRect(canvas.getWidth() - cornerRadius, 0, canvas.getWidth(), cornerRadius, paint);
                if (borderColor > -1) {
                    canvas.drawRect(canvas.getWidth() - cornerRadius, 0, canvas.getWidth(), cornerRadius, paint1);
                }
            }

            if (bottomLeft) {
                canvas.drawRect(0, canvas.getHeight() - cornerRadius, cornerRadius, canvas.getHeight(), paint);
                if (borderColor > -1) {
                    canvas.drawRect(0, canvas.getHeight() - cornerRadius, cornerRadius, canvas.getHeight(), paint1);
                }
            }

            if (bottomRight) {
                canvas.drawRect(canvas.getWidth() - cornerRadius, canvas.getHeight() - cornerRadius, canvas.getWidth(), canvas.getHeight(), paint);
                if (borderColor > -1) {
                    canvas.drawRect(canvas.getWidth() - cornerRadius, canvas.getHeight() - cornerRadius, canvas.getWidth(), canvas.getHeight(), paint1);
                }
            }

        } else {
            //计算居中截取的矩形区域
            int size = Math.min(source.getWidth(), source.getHeight());
            //矩形区域的起始坐标
            int x = (source.getWidth() - size) / 2;
            // This circle branch is reached when cornerRadius is zero or negative. For a 400x300
            // source, size is 300, x is 50 and y is 0, and the circle has radius 150 centered in
            // the square.
            int y = (source.getHeight() - size) / 2;
            //根据需要的宽高，从bitmap池里取可以复用的bitmap
            result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                //bitmap池不存在合适的bitmap，创建bitmap
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            //获取bitmap的画布
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();

            //剪切的矩形区域作为拉伸因子应用到原图的拉伸Shader上
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (x != 0 || y != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true);

            //以圆形截取原图的正方形区域
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            //画出边界
            if (borderColor != -1) {
                Paint paint2 = new Paint();
                paint2.setAntiAlias(true);
                paint2.setColor(borderColor);
                // The stroke keeps Paint's default width of zero, which Android draws as a
                // one-pixel hairline along the circle's edge.
                paint2.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(r, r, r, paint2);

            }
        }
        //用bitmap池包装结果bitmap并返回
        return BitmapResource.obtain(result, bitmapPool);
    }
}
