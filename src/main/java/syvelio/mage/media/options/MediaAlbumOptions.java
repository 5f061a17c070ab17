/*
 * Holds the display and selection settings of a media album container in public fields that start
 * with defaults: the camera entry is shown, the name is "All", selection is unlimited, and all
 * three colors are gray. Only the selection type is required when constructing. Each setter
 * overwrites one field and returns the same instance, so settings chain in one expression.
 */
package syvelio.mage.media.options;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/** 用于配置媒体资源存放容器的配置 */
public class MediaAlbumOptions {
    // 容器支持的选择数量类型
    public @interface SelectionType {
    }

    /**
     * Values meant for selectionType; the constructor and setSelectionType store whatever int they
     * are given.
     */
    public static final int SELECTION_SINGLE = 1;
    public static final int SELECTION_MULTIPLE = 2;
    public static final int SELECTION_UNLIMITED = 3;

    public static final String ALL_ALBUM_ID = "-1";

    public boolean showCamera = true;
    public String allName = "All";
    public int selectionType = SELECTION_UNLIMITED;
    /**
     * %1d formats an int with a minimum width of one, so no padding is added: with String.format a
     * count of 3 gives "已选3张" and 12 gives "已选12张".
     */
    public String selectedFormat = "已选%1d张";
    /**
     * Same pattern without surrounding text, e.g. 5 formats to "(5)".
     */
    public String countFormat = "(%1d)";
    public int selectedColor = Color.GRAY;
    public int countColor = Color.GRAY;
    public int normalColor = Color.GRAY;

    /**
     * Every field other than selectionType keeps its default until its setter runs.
     */
    public MediaAlbumOptions(@SelectionType int selectionType){
        this.selectionType = selectionType;
    }

    public MediaAlbumOptions setSelectionType(@SelectionType int selectionType) {
        this.selectionType = selectionType;
        return this;
    }

    public MediaAlbumOptions setCountFormat(@NonNull String countFormat) {
        this.countFormat = countFormat;
        return this;
    }

    /**
     * 配置容器的"已选N张"样式
     */
    public MediaAlbumOptions setSelectedFormat(@NonNull String selectedFormat) {
        this.selectedFormat = selectedFormat;
        return this;
    }

    public String getSelectedFormat() {
        return selectedFormat;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getSelectionType() {
        return selectionType;
    }

    /**
     * 配置容器时候是否显示"相机"容器
     */
    public MediaAlbumOptions setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * 获取默认的"所有媒体资源"容器的别名
     */
    public String getAllName() {
        return allName;
    }

    public int getCountColor() {
        return countColor;
    }

    public String getCountFormat() {
        return countFormat;
    }

    /**
     * 获取容器默认颜色
     */
    public int getNormalColor() {
        return normalColor;
    }

    /**
     * 配置默认的"所有媒体资源"容器的别名
     */
    public MediaAlbumOptions setAllName(@NonNull String allName) {
        this.allName = allName;
        return this;
    }

    /**
     * 配置容器默认颜色
     */
    public MediaAlbumOptions setNormalColor(@ColorInt int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public MediaAlbumOptions setSelectedColor(@ColorInt int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public MediaAlbumOptions setCountColor(@ColorInt int countColor) {
        this.countColor = countColor;
        return this;
    }
}
