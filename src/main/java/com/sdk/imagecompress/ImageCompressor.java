/*
 * Holds image compression settings and forwards them to BitmapCompressUtils, returning either a
 * Bitmap or a saved File, directly or wrapped in an RxJava Observable. Settings live in public
 * mutable fields that are read at each compress call, so changes made after construction affect
 * later calls. Instances come from the shared getInstance singleton, the public constructor, or
 * CompressorBuilder. The builder creates its own separate instance and changes it through the
 * static setters.
 */
package com.sdk.imagecompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import rx.Observable;
import rx.functions.Func0;

/**
 * 描述：图片压缩工具
 */
public class ImageCompressor
{
    // 静态变量
    public static volatile ImageCompressor instance;

    // Memeber variables
    public Context context;
    /**
     * Defaults are a 612x816 box, JPEG at quality 80, and ARGB_8888 pixels.
     */
    public float maxWidth = 612.0f;
    public float maxHeight = 816.0f;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    public int quality = 80;
    public String destinationDirectory;

    /**
     * Double-checked locking on the volatile field creates one shared instance. The context passed
     * on later calls is ignored, so the instance keeps whichever context came first.
     */
    public static ImageCompressor getInstance(Context context)
    {
        if (null == instance)
        {
            synchronized (ImageCompressor.class)
            {
                if (null == instance)
                {
                    instance = new ImageCompressor(context);
                }
            }
        }
        return instance;
    }

    public ImageCompressor(Context context)
    {
        this.context = context;
        // Default output goes to a "Compressor" folder inside the app cache directory, which
        // buildFilePath creates on first write.
        this.destinationDirectory = context.getCacheDir().getPath() + File.separator + "Compressor";
    }

    /**
     * Each static setter writes the field and returns the assigned value; the builder reuses them.
     */
    public static float setMaxWidth(ImageCompressor imageCompressor, float maxWidth)
    {
        return imageCompressor.maxWidth = maxWidth;
    }

    public static float setMaxHeight(ImageCompressor imageCompressor, float maxHeight)
    {
        return imageCompressor.maxHeight = maxHeight;
    }

    public static Bitmap.CompressFormat setCompressFormat(ImageCompressor imageCompressor, Bitmap.CompressFormat compressFormat)
    {
        return imageCompressor.compressFormat = compressFormat;
    }

    public static Bitmap.Config setBitmapConfig(ImageCompressor imageCompressor, Bitmap.Config bitmapConfig)
    {
        return imageCompressor.bitmapConfig = bitmapConfig;
    }

    public static int setQuality(ImageCompressor imageCompressor, int quality)
    {
        return imageCompressor.quality = quality;
    }

    public static String setDestinationDirectory(ImageCompressor imageCompressor, String destinationDirectory)
    {
        return imageCompressor.destinationDirectory = destinationDirectory;
    }

    public Bitmap compressToBitmap(File imageFile)
    {
        return BitmapCompressUtils.decodeSampledBitmap(context, Uri.fromFile(imageFile), maxWidth, maxHeight, bitmapConfig);
    }

    public Observable<Bitmap> compressToBitmapObservable(final File imageFile)
    {
        // defer postpones compression until subscription, so the work runs on the subscriber's
        // chosen scheduler and is repeated for every subscription.
        return Observable.defer(new Func0<Observable<Bitmap>>()
        {
                @Override
                public Observable<Bitmap> call()
                {
                    return Observable.just(compressToBitmap(imageFile));
                }
            });
    }

    public File compressToFile(File imageFile)
    {
        // Every setting is read at call time, so changes made through the setters apply to the
        // next file.
        return BitmapCompressUtils.compressToFile(context, Uri.fromFile(imageFile), maxWidth, maxHeight, compressFormat, bitmapConfig, quality, destinationDirectory);
    }

    public Observable<File> compressToFileObservable(final File imageFile)
    {
        return Observable.defer(new Func0<Observable<File>>()
        {
            @Override
            public Observable<File> call()
            {
                return Observable.just(compressToFile(imageFile));
            }
        });
    }


    public static class CompressorBuilder
    {

        /**
         * The builder owns a new instance, never the singleton. build returns that same object, so
         * builder calls made after build still change it.
         */
        public ImageCompressor compressor;

        public CompressorBuilder(Context context)
        {
            compressor = new ImageCompressor(context);
        }

        public CompressorBuilder setMaxWidth(float maxWidth)
        {
            ImageCompressor.setMaxWidth(compressor, maxWidth);
            return this;
        }

        public CompressorBuilder setMaxHeight(float maxHeight)
        {
            ImageCompressor.setMaxHeight(compressor, maxHeight);
            return this;
        }

        public CompressorBuilder setCompressFormat(Bitmap.CompressFormat compressFormat)
        {
            ImageCompressor.setCompressFormat(compressor, compressFormat);
            return this;
        }

        public CompressorBuilder setBitmapConfig(Bitmap.Config bitmapConfig)
        {
            ImageCompressor.setBitmapConfig(compressor, bitmapConfig);
            return this;
        }

        public CompressorBuilder setQuality(int quality)
        {
            ImageCompressor.setQuality(compressor, quality);
            return this;
        }

        public CompressorBuilder setDestinationDirectory(String destinationDirectoryPath)
        {
            ImageCompressor.setDestinationDirectory(compressor, destinationDirectoryPath);
            return this;
        }

        public ImageCompressor build()
        {
            return compressor;
        }
    }
}
