/*
 * Launches the image picker. The static helpers forward to SelectorSettings, and a fluent builder
 * fills a PickerOptions that is handed to either the crop screen or the selection screen. Each
 * setter writes one field of the builder's config and returns the builder for chaining. Each start
 * method stores the request code, turns the camera entry on when cameraEnabled is set, then picks
 * the screen by isCrop.
 */
package com.sdk.imagepicker;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cyvaza.vip.framework.selectorimages.ClipImageActivity;
import com.cyvaza.vip.framework.selectorimages.ImageSelectorActivity;
import com.sdk.picker.PickerOptions;
import com.sdk.selector.SelectorSettings;

import java.util.ArrayList;

public class ImageSelector {

    public static final String EXTRA_SELECT_RESULT = "select_result";

    public static final String EXTRA_IS_CAMERA_IMAGE           = "is_camera_image";
    public static final String EXTRA_KEY_CONFIG                = "key_config";
    public static final String EXTRA_MAX_SELECT_COUNT          = "max_select_count";
    public static final String EXTRA_IS_SINGLE                 = "is_single";
    public static final String EXTRA_POSITION                 = "position";
    public static final String EXTRA_IS_CONFIRM                 = "is_confirm";

    public static final int REQUEST_CODE = 0x12;

    public static void openSelector(Context context) {
        SelectorSettings.openSelector(context);
    }

    public static void openPreview(Context context) {
        SelectorSettings.openPreview(context);
    }

    /**
     * 创建ImageSelectorBuilder
     */
    public static ImageSelectorBuilder newBuilder() {
        return new ImageSelectorBuilder();
    }

    /**
     * Holds one mutable PickerOptions. If the builder is reused after start, it keeps the earlier
     * settings, including the request code.
     */
    public static class ImageSelectorBuilder {

        /**
         * Public, so callers can set options that have no setter. The start methods read it at
         * call time.
         */
        public PickerOptions config;

        public ImageSelectorBuilder() {
            config = new PickerOptions();
        }

        /**
         * 设置裁剪比例
         */
        public ImageSelectorBuilder setCropRatio(float ratio) {
            config.scale = ratio;
            return this;
        }

        /**
         * cameraEnabled only takes effect in start, where true forces showCamera on. False leaves
         * whatever useCamera set.
         */
        public ImageSelectorBuilder setShowCamera(boolean isEnable) {
            config.cameraEnabled = isEnable;
            return this;
        }

        /**
         * 设置是否启用裁剪功能。
         */
        public ImageSelectorBuilder setCrop(boolean isCrop) {
            config.isCrop = isCrop;
            return this;
        }

        /**
         * 设置图片是否进行压缩
         */
        public ImageSelectorBuilder setCompress(boolean isCompress) {
            config.enableCompress = isCompress;
            return this;
        }

        @Deprecated
        public ImageSelectorBuilder setSingleMode(boolean isIsSingle) {
            // Same effect as setSingle: passing true turns multiSelect off.
            config.multiSelect = !isIsSingle;
            return this;
        }

        /**
         * 设置是否显示照相机拍照按钮。
         */
        public ImageSelectorBuilder useCamera(boolean isCamera) {
            // Writes showCamera directly. If setShowCamera(true) was also called, start overrides
            // a false set here.
            config.showCamera = isCamera;
            return this;
        }

        public ImageSelectorBuilder setShowPreview(boolean showPreview) {
            config.showPreview = showPreview;
            return this;
        }

        /**
         * 设置是否单选
         */
        public ImageSelectorBuilder setSingle(boolean isSingle) {
            // Stored inverted, so setSingle(true) sets multiSelect to false.
            config.multiSelect = !isSingle;
            return this;
        }

        /**
         * 设置最大的图片选择数量。
         */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            // Stored as given, with no range check.
            config.maxCount = maxSelectCount;
            return this;
        }

        /**
         * 设置已经选中的图片。
         */
        public ImageSelectorBuilder setSelectedImages(ArrayList<String> selectedImages) {
            // Stores the caller's list reference in the options rather than a copy, so later
            // changes to that list are seen through the config.
            config.selectedPaths = selectedImages;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            // Also saved in the options, so the launched screen can read the code from the config
            // as well as from its parameter.
            config.requestCode=requestCode;
            if (config.cameraEnabled) {
                config.showCamera = true;
            }

            // With cropping on, the crop screen is launched instead of the selection screen. For
            // example, setCrop(true).setSingle(false) still goes to ClipImageActivity.
            if (config.isCrop) {
                ClipImageActivity.start(activity, requestCode, config);
            } else {
                ImageSelectorActivity.start(activity, requestCode, config);
            }
        }

        /**
         * Same steps as the Activity variant, for an AndroidX Fragment.
         */
        public void start(Fragment fragment, int requestCode) {
            config.requestCode=requestCode;
            if (config.cameraEnabled) {
                config.showCamera = true;
            }

            if (config.isCrop) {
                ClipImageActivity.start(fragment, requestCode, config);
            } else {
                ImageSelectorActivity.start(fragment, requestCode, config);
            }
        }

        /**
         * 从Fragment跳转图片选择或裁剪页
         *
         * @param fragment
         * @param requestCode
         */
        public void startFromFragment(android.app.Fragment fragment, int requestCode) {
            // Same config handling, for the framework android.app.Fragment.
            config.requestCode=requestCode;
            if (config.cameraEnabled) {
                config.showCamera = true;
            }
            if (config.isCrop) {
                ClipImageActivity.start(fragment, requestCode, config);
            } else {
                ImageSelectorActivity.start(fragment, requestCode, config);
            }
        }
    }

}
