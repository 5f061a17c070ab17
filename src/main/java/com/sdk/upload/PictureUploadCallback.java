/*
 * Carries the activity, description and file path that an upload needs, set through chainable
 * setters, and receives the result. onUploadSuccess must be implemented; onUploadFailed is an
 * optional no-op.
 */
package com.sdk.upload;

import android.app.Activity;

/**
 * 图片上传回调：要上传的文件、载体和描述，结果为图片地址或失败信息
 */
public abstract class PictureUploadCallback {

    // Package-private: callers subclass this anonymously inside classes with fields of the same names.
    Activity activity;
    /**
     * PictureUploader uses this both as the request description and as the scene parameter.
     */
    String desc;
    String filePath;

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
