package com.sdk.imagecompress;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

/**
 * 图片 Uri 的文件路径与文件名
 */
public class ImageFileUtils {

    /** file:// 取其路径；content:// 取媒体库记录的文件路径 */
    public static String getRealPath(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) return cursor.getString(0);
                } finally {
                    // finally also closes the cursor when the value is returned early from inside
                    // the try.
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    public static String getFileName(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) return cursor.getString(0);
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getLastPathSegment();
    }

    /** {名字, 扩展名（含点，没有时为空）} */
    public static String[] splitFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // Example: "a.b.jpg" gives {"a.b", ".jpg"}, "photo" gives {"photo", ""} and ".png" gives
        // {"", ".png"}.
        return dot < 0 ? new String[]{fileName, ""} : new String[]{fileName.substring(0, dot), fileName.substring(dot)};
    }
}
