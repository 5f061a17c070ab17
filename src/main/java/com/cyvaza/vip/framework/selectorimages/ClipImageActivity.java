/*
 * Changes what happens when a single image is picked. Instead of returning the chosen file, it
 * decodes it downsampled and cuts the largest centered area with the width/height ratio from
 * options.scale. It then shrinks that area so its longer side is at most MAX_SIZE, saves it as a
 * JPEG in the cache directory and returns that single path. The start methods launch this class
 * through the same buildIntent and extras as ImageSelectorActivity.
 */
package com.cyvaza.vip.framework.selectorimages;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.sdk.picker.PickerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 裁剪模式的图片选择：选中的图片按裁剪比例（宽/高）从中间裁剪，存入缓存目录后返回其路径
 */
public class ClipImageActivity extends ImageSelectorActivity {

    public static final int MAX_SIZE = 1080;

    public static void start(Activity activity, int requestCode, PickerOptions options) {
        activity.startActivityForResult(buildIntent(activity, ClipImageActivity.class, options), requestCode);
    }

    public static void start(Fragment fragment, int requestCode, PickerOptions options) {
        fragment.startActivityForResult(buildIntent(fragment.getContext(), ClipImageActivity.class, options), requestCode);
    }

    public static void start(android.app.Fragment fragment, int requestCode, PickerOptions options) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), ClipImageActivity.class, options), requestCode);
    }

    @Override
    public void onImagePicked(String path) {
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, decode);
        decode.inSampleSize = 1;
        // Doubles the sample size while the longer side after sampling is still above 2 *
        // MAX_SIZE: a 4000 px side gives 4000 > 2160, then 2000, so the sample size is 2. For an
        // unreadable file the bounds are -1, the loop does not run, and the second decode returns
        // null.
        while (Math.max(decode.outWidth, decode.outHeight) / decode.inSampleSize > MAX_SIZE * 2)
            decode.inSampleSize *= 2;
        decode.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, decode);
        if (source == null) {
            Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
            return;
        }

        // A scale of zero or less falls back to 1, a square. For example, a 1000x1500 source at
        // 0.75 gives height round(1000 / 0.75) = 1333, cut from y = 83; a 1500x1000 source at 0.75
        // would need height 2000, so it is capped at 1000 and the width becomes 750.
        float ratio = options.scale > 0 ? options.scale : 1;
        int width = source.getWidth();
        int height = Math.round(width / ratio);
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = Math.round(height * ratio);
        }
        Bitmap clipped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        // Scales so the longer side becomes MAX_SIZE, using integer math: 1000x1333 becomes
        // 1000*1080/1333 = 810 by 1080.
        if (Math.max(width, height) > MAX_SIZE)
            clipped = Bitmap.createScaledBitmap(clipped, width * MAX_SIZE / Math.max(width, height), height * MAX_SIZE / Math.max(width, height), true);

        // The timestamp gives each clip its own file name in the cache directory.
        File out = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            // If saving fails, the user is told and the selector stays open with no result set.
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> result = new ArrayList<>();
        result.add(out.getAbsolutePath());
        finishWithResult(result);
    }
}
