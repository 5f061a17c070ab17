package com.sdk.device;

import java.io.File;

public class FileUtils {

    /** True when the path names an existing local file. */
    public static boolean isFileExists(String path) {
        return path != null && path.length() > 0 && new File(path).isFile();
    }
}
