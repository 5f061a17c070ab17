/*
 * Decodes an image referenced by a Uri at reduced size, scales it to fit a maximum box while
 * keeping its aspect ratio, applies the EXIF rotation, and can write the result to a file.
 * decodeSampledBitmap first reads only the image bounds and computes target dimensions. It then
 * asks calculateInSampleSize for a decode step, decodes the sampled bitmap, and draws it onto a
 * new bitmap of exactly the target size. compressToFile runs that pipeline and encodes the bitmap
 * to a path built by buildFilePath. Decode failures and caught out-of-memory errors are printed
 * and end in a null bitmap rather than an exception.
 */
package com.sdk.imagecompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapCompressUtils
{
    /**
     * 对图片进行压缩
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri imageUri, float maxWidth, float maxHeight, Bitmap.Config bitmapConfig)
    {
        Bitmap compressBitmap = null;

        // Every later read (bounds, pixels and EXIF) goes through this file path, so the Uri must
        // resolve to a readable file.
        String imagePath = ImageFileUtils.getRealPath(context, imageUri);

        // 获取图片的宽高，注意此处 options.inJustDecodeBounds=true，暂时不生成图片
        int actualHeight;
        int actualWidth;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // In bounds-only mode BitmapFactory returns no pixels and fills outWidth/outHeight
        // instead; the branch below reads the bounds again through a FileInputStream.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
        if (bmp == null)
        {
            InputStream inputStream;
            try
            {
                inputStream = new FileInputStream(imagePath);
                BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        actualHeight = options.outHeight;
        actualWidth = options.outWidth;
        // BitmapFactory reports -1 dimensions when it cannot read the header. A full decode is
        // then tried, and a null result aborts with null.
        if (actualWidth < 0 || actualHeight < 0)
        {
            // 无法读取宽高时，完整解码图片以获取宽高
            Bitmap src = BitmapFactory.decodeFile(imagePath);
            if (src == null)
            {
                return null;
            }
            actualWidth = src.getWidth();
            actualHeight = src.getHeight();
        }

        // 计算缩放比例
        float imgRatio = (float) actualWidth / (float) actualHeight;
        float maxRatio = maxWidth / maxHeight;

        // Images already inside the box keep their size. Example: a 4000x3000 image with the
        // default 612x816 box has imgRatio 1.333, which exceeds maxRatio 0.75. Width is pinned to
        // 612, and height becomes 0.153 * 3000 = 459.
        if (actualHeight > maxHeight || actualWidth > maxWidth)
        {
            if (imgRatio < maxRatio)
            {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio)
            {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else
            {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }
        // 设置采样比例
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        try
        {
            // 生成图片
            bmp = BitmapFactory.decodeFile(imagePath, options);
            if (bmp == null)
            {
                InputStream inputStream;
                try
                {
                    inputStream = new FileInputStream(imagePath);
                    try
                    {
                        bmp = BitmapFactory.decodeStream(inputStream, null, options);
                    } finally
                    {
                        inputStream.close();
                    }
                } catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                } catch (IOException z)
                {
                    z.printStackTrace();
                }
            }
        } catch (OutOfMemoryError exception)
        {
            exception.printStackTrace();
        }
        // Both a failed decode and a caught OutOfMemoryError end here with null.
        if (bmp == null)
        {
            return null;
        }
        try
        {
            compressBitmap = Bitmap.createBitmap(actualWidth, actualHeight, bitmapConfig);
        } catch (OutOfMemoryError exception)
        {
            exception.printStackTrace();
        }
        if (compressBitmap == null)
        {
            return null;
        }
        // After the full decode, outWidth/outHeight hold the sampled size, not the original.
        // BitmapFactory rounds the sample step down to a power of two, so step 7 decodes 4000x3000
        // as 1000x750. The ratios are then 612/1000 = 0.612 and 459/750 = 0.612, which stretches
        // the sampled pixels exactly onto the target bitmap.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, 0.0f, 0.0f);

        Canvas canvas = new Canvas(compressBitmap);
        canvas.setMatrix(scaleMatrix);
        // FILTER_BITMAP_FLAG smooths the scaled drawing instead of using nearest-pixel sampling.
        canvas.drawBitmap(bmp, 0.0f, 0.0f, new Paint(Paint.FILTER_BITMAP_FLAG));

        try
        {
            // 处理图片的旋转角度
            ExifInterface exif = new ExifInterface(imagePath);
            // 6, 3 and 8 are the EXIF orientation codes for 90, 180 and 270 degree rotations. Any
            // other value, including the default 0 when the tag is absent, leaves the matrix as
            // identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix matrix = new Matrix();
            if (orientation == 6)
            {
                matrix.postRotate(90);
            } else if (orientation == 3)
            {
                matrix.postRotate(180);
            } else if (orientation == 8)
            {
                matrix.postRotate(270);
            }
            // A rotation of 90 or 270 swaps the width and height of the returned bitmap. If
            // reading EXIF throws, the unrotated bitmap is returned.
            compressBitmap = Bitmap.createBitmap(compressBitmap, 0, 0, compressBitmap.getWidth(), compressBitmap.getHeight(), matrix, true);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return compressBitmap;
    }

    /**
     * 计算缩减比例
     * 先取宽、高两个方向上较小的缩减比例，再逐步增大，直到采样后的总像素不超过目标总像素的两倍
     *
     * @param options   图片配置
     * @param maxWidth  目标宽度
     * @param maxHeight 目标高度
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Both ratios are rounded to the nearest integer and the smaller one is kept. For
        // 4000x3000 against 612x459, round(6.54) and round(6.54) both give 7.
        if (height > maxHeight || width > maxWidth)
        {
            final int halfHeight = Math.round((float) height / (float) maxHeight);
            final int halfWidth = Math.round((float) width / (float) maxWidth);
            inSampleSize = (halfHeight < halfWidth) ? halfHeight : halfWidth;
        }
        final float totalPixels = width * height;
        final float totalReqPixelsCap = maxWidth * maxHeight * 2;
        // Raises the step until the sampled pixel count fits within twice the target area. In the
        // example, 12,000,000 / 49 = 244,898 is already under 612 * 459 * 2 = 561,816, so 7
        // stands.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)
        {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * 把Bitmap生成File并保存
     *
     * @param context              上下文
     * @param imageUri             原来图片的路径
     * @param maxWidth             最大宽度
     * @param maxHeight            最大高度
     * @param compressFormat       压缩格式
     * @param bitmapConfig         图片存储格式
     * @param quality              图片质量
     * @param destinationDirectory 图片保存文件夹路径
     */
    public static File compressToFile(Context context, Uri imageUri, float maxWidth, float maxHeight, Bitmap.CompressFormat compressFormat, Bitmap.Config bitmapConfig, int quality, String destinationDirectory)
    {
        FileOutputStream fileOutputStream = null;
        // The file name is the source name's first split part plus the lowercased format name, so
        // JPEG gives ".jpeg". An existing file with that name is overwritten.
        File file = new File(buildFilePath(context, destinationDirectory, imageUri, compressFormat.name().toLowerCase()));
        try
        {
            fileOutputStream = new FileOutputStream(file.getAbsolutePath());
            // 写入压缩数据
            Bitmap bitmap = decodeSampledBitmap(context, imageUri, maxWidth, maxHeight, bitmapConfig);
            bitmap.compress(compressFormat, quality, fileOutputStream);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            // The file could not be opened for writing, so there is no compressed file to return.
            throw new IllegalStateException(e);
        } finally
        {
            if (fileOutputStream != null)
            {
                try
                {
                    fileOutputStream.close();
                } catch (IOException ignored)
                {
                }
            }
        }
        return file;
    }

    public static String buildFilePath(Context context, String storageDirectory, Uri imageUri, String suffix)
    {
        // Missing directories, including parents, are created; the mkdirs result is not checked.
        File file = new File(storageDirectory);
        if (!file.exists())
        {
            file.mkdirs();
        }
        String fileName = ImageFileUtils.splitFileName(ImageFileUtils.getFileName(context, imageUri))[0];
        return file.getAbsolutePath() + File.separator + fileName + "." + suffix;
    }
}
