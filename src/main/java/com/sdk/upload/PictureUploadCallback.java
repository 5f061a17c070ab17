package com.sdk.upload;

import android.app.Activity;

/**
 * 图片上传回调：要上传的文件、载体和描述，结果为图片地址或失败信息
 */
public abstract class PictureUploadCallback {

    public Activity activity;
    public String desc;
    public String filePath;

    public PictureUploadCallback setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PictureUploadCallback setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public PictureUploadCallback setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public abstract void onUploadSuccess(String url);

    public void onUploadFailed(String error) {
    }
}
