/*
 * Carries the settings for showing and picking media elements from one album: selection type,
 * multi-select, preview, an original-size button, where a photo is saved and under which name, and
 * the index of the element to start at. The values are public fields with getters. The setters
 * return this for chaining, except setCurrentIndex, which returns nothing, and configure wraps
 * three of them in one call.
 */
package syvelio.mage.media.options;

import syvelio.mage.media.beans.MediaAlbum;

/** 用于配置媒体资源元素的配置 */
public class MediaElementOptions {
    // 媒体资源选择器支持的选择数量类型
    public @interface SelectionType {
    }

    /**
     * Values meant for selectionType; they equal the constants in MediaAlbumOptions but are
     * declared separately, and nothing checks a given int against them.
     */
    public static final int SELECTION_SINGLE = 1;
    public static final int SELECTION_MULTIPLE = 2;
    public static final int SELECTION_UNLIMITED = 3;

    // 选择数量类型
    public int selectionType = SELECTION_UNLIMITED;
    // 是否多选
    public boolean multiSelect = true;
    // 是否支持预览
    public boolean showPreview = true;

    // 是否显示原图按钮
    public boolean showOriginal = false;

    // 当前显示的容器
    public MediaAlbum album;

    // 指定图片存储在哪个目录下
    public String directory;

    // 指定图片存储的文件名
    public String fileName;

    // 定位到容器的第几个元素，从0开始
    public int currentIndex = 0;

    // 构造器
    public MediaElementOptions(MediaAlbum album, int selectionType) {
        // album is stored as given, null included, and can be replaced later through setAlbum.
        this.selectionType = selectionType;
        this.album = album;
    }

    //-----------------------------------------------------------
    //
    //  大部分Setter是可链式调用的
    //
    //-----------------------------------------------------------

    // 选择器的选图类别
    public MediaElementOptions setSelectionType(@SelectionType int selectionType) {
        this.selectionType = selectionType;
        return this;
    }

    // 配置是否显示原图按钮
    public MediaElementOptions setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
        return this;
    }

    // 配置是否支持预览
    public MediaElementOptions setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
        return this;
    }

    //-----------------------------------------------------------
    //
    //  Getter正常按照java规范
    //
    //-----------------------------------------------------------

    // 媒体资源选择器的支持选择资源的数量类型
    public int getSelectionType() {
        return selectionType;
    }

    // 媒体资源选择器当前指向容器的图片哪个下标
    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isShowOriginal() {
        return showOriginal;
    }

    public boolean isShowPreview() {
        return showPreview;
    }

    public MediaAlbum getAlbum() {
        return album;
    }

    /**
     * 配置Album当中的图片存储在哪个文件夹下面
     */
    public MediaElementOptions setDirectory(String directory) {
        this.directory = directory;
        return this;
    }

    public String getDirectory() {
        return directory;
    }

    public MediaElementOptions setAlbum(MediaAlbum album) {
        this.album = album;
        return this;
    }

    /**
     * Returns void, so it can't sit inside a setter chain; the zero-based index is stored without
     * any check against the album's size.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * multiSelect is kept apart from selectionType; nothing here keeps the two consistent.
     */
    public MediaElementOptions setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    /**
     * 指定图片存储的文件名
     */
    public String getFileName() {
        return fileName;
    }

    public MediaElementOptions setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /**
     * 显示原图按钮，并指定相片存储的目录和文件名
     *
     * @param directory 指定相片应该存储在哪里
     * @param fileName  指定相片的文件名
     */
    public MediaElementOptions configure(String directory, String fileName) {
        // Forces showOriginal to true along with storing the paths, so a prior
        // setShowOriginal(false) is overridden; both strings are stored as given, null included.
        setShowOriginal(true);
        setDirectory(directory);
        setFileName(fileName);
        return this;
    }
}
