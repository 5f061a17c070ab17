/*
 * Builder-style: with creates the object, load, setIgnoreSize, setTargetDir and
 * setCompressListener fill its fields, and launch comes last. launch calls onStart on the calling
 * thread, then starts a new thread that either returns the original file or compresses it, and
 * posts onSuccess or onError to the main looper.
 */
package com.sdk.photocompress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sdk.imagecompress.ImageCompressor;

import java.io.File;

/**
 * Compresses one picture off the main thread into the target dir with ImageCompressor; a file not
 * larger than the ignore size (KB) is passed on as it is. The listener is called on the main thread.
 */
public class PhotoCompressor {

    private final Context context;
    private File file;
    /**
     * Defaults to 0, which means every non-empty file is compressed and only a zero-length file is
     * passed through.
     */
    private int ignoreSizeKb;
    private String targetDir;
    private CompressListener listener;

    private PhotoCompressor(Context context) {
        this.context = context;
    }

    public static PhotoCompressor with(Context context) {
        return new PhotoCompressor(context);
    }

    public PhotoCompressor load(File file) {
        this.file = file;
        return this;
    }

    public PhotoCompressor setIgnoreSize(int sizeKb) {
        this.ignoreSizeKb = sizeKb;
        return this;
    }

    public PhotoCompressor setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public PhotoCompressor setCompressListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        // Created on the calling thread but bound to the main looper, so launch can be called from
        // any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        // The listener must be set beforehand; onStart runs synchronously on the caller's thread
        // before the worker thread starts.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The threshold is converted to bytes: with an ignore size of 100, a file of
                    // up to 102400 bytes is passed through and a 102401-byte file is compressed.
                    // The 1024L factor keeps the product a long.
                    final File result = file.length() <= ignoreSizeKb * 1024L ? file
                            : new ImageCompressor.CompressorBuilder(context).setDestinationDirectory(targetDir).build().compressToFile(file);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    // Any Exception from the size check or the compression, including one caused
                    // by an unset file, reaches the listener through onError.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }
}
