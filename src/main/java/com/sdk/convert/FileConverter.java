/*
 * Streams the response body into a file and returns that file. The name comes from the constructor
 * when given, otherwise from the request URL's last path segment.
 */
package com.sdk.convert;

import com.sdk.net.callback.RequestCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 回复体写入文件：目录 destFileDir，文件名 destFileName（为空时取 URL 最后一段）
 */
public class FileConverter implements ResponseConverter<File> {

    private final String destFileDir;
    private final String destFileName;
    private RequestCallback<File> callback;

    public FileConverter(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void setCallback(RequestCallback<File> callback) {
        this.callback = callback;
    }

    @Override
    public File convert(Response response) throws Throwable {
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            // Takes the URL's last path segment; a URL ending in a slash gives an empty segment,
            // which is rejected below.
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
            // Drops everything up to the last slash or backslash that the decoded segment may
            // still contain, e.g. a\b.txt becomes b.txt, so the name has no directory part.
            name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
            if (name.isEmpty() || name.equals(".") || name.equals(".."))
                throw new IOException("Invalid file name in URL");
        }
        // A null directory means the working directory, given as ".".
        File dir = new File(destFileDir == null ? "." : destFileDir);
        dir.mkdirs();
        File file = new File(dir, name);
        // Both streams are closed even when a read or write throws; an existing file with that
        // name is overwritten.
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            // The body is copied 8192 bytes at a time, so it is never held whole in memory.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
        }
        return file;
    }
}
