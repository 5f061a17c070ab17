/*
 * Carries image-picker settings between screens as a Parcelable. Only nine fields are serialized;
 * isCrop, cameraEnabled and requestCode arrive at their defaults (false, false, 0) on the
 * receiving side. The write and read sequences must stay in lockstep: five boolean bytes,
 * maxCount, selectedPaths, scale, then sortType.
 */
package com.sdk.picker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PickerOptions implements Parcelable{
    // 显示相机按钮
    public boolean showCamera = false;
    // 显示预览按钮
    public boolean showPreview = true;
    // 多选模式
    public boolean multiSelect = false;
    // 图片可压缩处理
    public boolean enableCompress = false;
    // 显示计数
    public boolean showCount = true;
    // 最大图片选择数量
    public int maxCount;
    // 裁剪比例
    public float scale = 1;
    // 已选择的图片路径
    public ArrayList<String> selectedPaths;
    // 排序类型
    public int sortType;
    // 裁剪、相机、请求码（只在打开选择页前使用，不写入 Parcel）
    public boolean isCrop, cameraEnabled;
    public int requestCode;
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as one byte, 1 for true and 0 for false, and read back as true
        // for any nonzero byte.
        dest.writeByte(this.showCamera ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showPreview ? (byte) 1 : (byte) 0);
        dest.writeByte(this.multiSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableCompress ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showCount ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxCount);
        dest.writeStringList(this.selectedPaths);
        dest.writeFloat(this.scale);
        dest.writeInt(this.sortType);
    }

    public PickerOptions(Parcel in) {
        this.showCamera = in.readByte() != 0;
        this.showPreview = in.readByte() != 0;
        this.multiSelect = in.readByte() != 0;
        this.enableCompress = in.readByte() != 0;
        this.showCount = in.readByte() != 0;
        this.maxCount = in.readInt();
        // createStringArrayList pairs with writeStringList, so a null selectedPaths on the sending
        // side comes back as null.
        this.selectedPaths = in.createStringArrayList();
        this.scale = in.readFloat();
        this.sortType = in.readInt();
    }

    /**
     * Leaves maxCount and sortType at 0 and selectedPaths null, while scale starts at 1.
     */
    public PickerOptions() {
    }

    public static final Creator<PickerOptions> CREATOR = new Creator<PickerOptions>() {
        @Override
        public PickerOptions createFromParcel(Parcel source) {
            return new PickerOptions(source);
        }

        @Override
        public PickerOptions[] newArray(int size) {
            return new PickerOptions[size];
        }
    };
}
