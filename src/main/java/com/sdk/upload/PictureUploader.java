/*
 * Sends the callback's file as a multipart upload and routes each response path back to the
 * callback.
 */
package com.sdk.upload;

import com.sdk.api.ApiResponseHandler;
import com.sdk.device.JsonUtils;
import com.sdk.http.HttpRequest;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片上传：把回调里的文件以 multipart 发到 /upload/picture，回复 data.url 为图片地址
 */
public class PictureUploader {

    public void upload(final PictureUploadCallback callback) {
        // The callback's fields are read directly, so they must be set before upload; a null
        // filePath fails when the File is built.
        HttpRequest request = RequestFactory.uploadRequest()
                .setUrl(EncodedText.getText() + "/upload/picture")
                .setDescription(callback.desc)
                .bind(callback.activity)
                .addParam("scene", callback.desc);
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(callback.filePath));
        // The single file goes under the multipart key "file".
        request.getUploadFiles().put("file", files);

        request.send(new ApiResponseHandler() {
            @Override
            public void onBusinessSuccess(int retCode, JSONObject data, JSONObject response) {
                callback.onUploadSuccess(JsonUtils.getString("url", data));
            }

            @Override
            public void onBusinessError(int retCode, String retMsg, JSONObject response) {
                callback.onUploadFailed(retMsg);
            }

            @Override
            public void onRequestFailed(int statusCode, String message) {
                // Status -10000 is reported with the HTTP code from getHttpCode(); any other
                // failure passes the handler's message through.
                callback.onUploadFailed(statusCode == -10000 ? "HTTP 错误: " + getHttpCode() : message);
            }
        });
    }
}
