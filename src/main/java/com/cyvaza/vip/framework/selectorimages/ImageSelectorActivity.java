/*
 * Picks images from files found on disk. onCreate reads PickerOptions from the intent and preloads
 * any paths already selected. It then walks DCIM and Pictures recursively for image extensions,
 * sorts the results newest first, and builds the confirm button and a three-column grid in code.
 * In single mode a tap goes to onImagePicked, which ClipImageActivity overrides. In multi mode
 * taps toggle paths in selected, limited by maxCount, and the button returns them. images and
 * selected are the state shared by the adapter, the click handlers and updateConfirmText; every
 * result leaves through finishWithResult.
 */
package com.cyvaza.vip.framework.selectorimages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.sdk.imagepicker.ImageSelector;
import com.sdk.picker.PickerOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 图片选择：列出外部存储 DCIM、Pictures 下的图片，单选时点一张即返回，多选时点"完成"返回；
 * 结果 RESULT_OK + select_result（路径列表），取消时无数据
 */
public class ImageSelectorActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Intent key for the Parcelable PickerOptions; buildIntent writes it and onCreate reads it,
     * for this class and ClipImageActivity alike.
     */
    public static final String EXTRA_OPTIONS = "picker_options";

    public PickerOptions options;
    /**
     * Every found image path in display order; grid positions are indexes into this list.
     */
    public ArrayList<String> images = new ArrayList<>();
    /**
     * Paths chosen in multi mode, in tap order; this list itself is what the confirm button
     * returns.
     */
    public ArrayList<String> selected = new ArrayList<>();
    public GridView gridView;
    public TextView confirmButton;
    public BaseAdapter adapter;

    public static void start(Activity activity, int requestCode, PickerOptions options) {
        activity.startActivityForResult(buildIntent(activity, ImageSelectorActivity.class, options), requestCode);
    }

    public static void start(Fragment fragment, int requestCode, PickerOptions options) {
        fragment.startActivityForResult(buildIntent(fragment.getContext(), ImageSelectorActivity.class, options), requestCode);
    }

    public static void start(android.app.Fragment fragment, int requestCode, PickerOptions options) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), ImageSelectorActivity.class, options), requestCode);
    }

    /**
     * Shared by the start overloads here and in ClipImageActivity; activityClass decides which
     * screen opens.
     */
    public static Intent buildIntent(Context context, Class<?> activityClass, PickerOptions options) {
        return new Intent(context, activityClass).putExtra(EXTRA_OPTIONS, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = getIntent().getParcelableExtra(EXTRA_OPTIONS);
        // Without options in the intent, the defaults of a new PickerOptions apply.
        if (options == null)
            options = new PickerOptions();
        // Preselected paths are kept even when they are not among the found files, and they count
        // toward maxCount and the shown total.
        if (options.selectedPaths != null)
            selected.addAll(options.selectedPaths);

        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        // Sorts newest first by file modification time; each comparison reads two file times from
        // disk.
        Collections.sort(images, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        confirmButton = new TextView(this);
        confirmButton.setPadding(32, 32, 32, 32);
        confirmButton.setOnClickListener(this);
        // The confirm button is shown only in multi mode, because single mode returns on the first
        // tap.
        confirmButton.setVisibility(options.multiSelect ? View.VISIBLE : View.GONE);
        updateConfirmText();
        root.addView(confirmButton);
        // The empty notice sits between the button and the grid, which still takes the remaining
        // space.
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            root.addView(empty);
        }
        gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setOnItemClickListener(this);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    public void findImages(File dir) {
        // A null directory, or one whose listing fails, is skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            // The extension check is case-insensitive, and subdirectories are walked recursively,
            // so nested folders are included.
            String name = file.getName().toLowerCase();
            if (file.isDirectory())
                findImages(file);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp") || name.endsWith(".gif"))
                images.add(file.getAbsolutePath());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = images.get(position);
        if (!options.multiSelect) {
            onImagePicked(path);
            return;
        }
        // Tapping a selected path removes it. A new path is added only when maxCount is 0 or less
        // (no limit) or there is still room; for example, with maxCount 3 and three selected, a
        // fourth tap is ignored.
        if (selected.contains(path))
            selected.remove(path);
        else if (options.maxCount <= 0 || selected.size() < options.maxCount)
            selected.add(path);
        updateConfirmText();
        // Redraws the grid so each cell's selected frame matches the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // A click with nothing selected does nothing.
        if (!selected.isEmpty())
            finishWithResult(selected);
    }

    public void updateConfirmText() {
        // Shows the count, plus the limit when there is one: 2 selected of at most 9 shows
        // 完成(2/9), and with no limit it shows 完成(2).
        confirmButton.setText("完成(" + selected.size() + (options.maxCount > 0 ? "/" + options.maxCount : "") + ")");
    }

    /**
     * 单选时选中了一张图片
     */
    public void onImagePicked(String path) {
        ArrayList<String> result = new ArrayList<>();
        result.add(path);
        finishWithResult(result);
    }

    /**
     * Both single and multi picks end here with RESULT_OK and the path list under
     * ImageSelector.EXTRA_SELECT_RESULT.
     */
    public void finishWithResult(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.EXTRA_SELECT_RESULT, paths));
        finish();
    }

    public class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when one is given; a new cell's height is a third of the
            // grid width, so cells are about square across three columns.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(ImageSelectorActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
            }
            // A selected cell gets 8 px of padding over a colored background, which shows as a
            // frame around the picture.
            boolean isSelected = selected.contains(images.get(position));
            imageView.setPadding(isSelected ? 8 : 0, isSelected ? 8 : 0, isSelected ? 8 : 0, isSelected ? 8 : 0);
            imageView.setBackgroundColor(isSelected ? Color.parseColor("#515bdc") : Color.TRANSPARENT);
            // Glide loads the file each time the cell is bound, including recycled cells.
            Glide.with(ImageSelectorActivity.this).load(new File(images.get(position))).into(imageView);
            return imageView;
        }
    }
}
