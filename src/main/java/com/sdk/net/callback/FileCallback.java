/*
 * Saves a response body to a file through FileConverter and hands subclasses the resulting File.
 * The constructors chain down to the two-argument one, passing null for any directory or name not
 * given. That one builds the converter and registers this callback on it before any conversion
 * runs.
 */
package com.sdk.net.callback;

import com.sdk.convert.FileConverter;

import java.io.File;

import okhttp3.Response;

/**
 * 回调将传递给用户一个文件路径
 */
public abstract class FileCallback extends AbstractRequestCallback<File>
{
    public FileConverter fileConverter;

    public FileCallback()
    {
        this(null);
    }

    public FileCallback(String destFileName)
    {
        this(null, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName)
    {
        fileConverter = new FileConverter(destFileDir, destFileName);
        fileConverter.setCallback(this);
    }

    @Override
    public File convert(Response response) throws Throwable
    {
        // The response is closed once conversion finishes, whether or not it succeeds.
        try
        {
            return fileConverter.convert(response);
        }
        finally
        {
            response.close();
        }
    }
}
