/*
 * Drives the live-photo step of verification. The two add controls open a single-image picker, and
 * showPhoto takes the chosen path, stores it and swaps the empty layout for a preview. Submit
 * checks hasPhoto, shows a loading indicator and runs compressAndUploadPath. That method
 * compresses the file, uploads it through PictureUploader, then posts the returned URL with the
 * name and ID number read from ApproveDataManager entry 0. The server reply opens the success
 * screen, shows the text and calls refreshMsgCount(2), or shows the failure layout. The reply's
 * success and error handlers both dismiss the loading indicator.
 */
package com.sdk.approve;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterAppriveSuccessActivity;
import com.cyvaza.vip.center.activity.FPCenterApproveMsgActivity;
import com.cyvaza.vip.center.approve.fragment.FPCenterApproveLivePhotoFragment;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.approvedata.ApproveDataManager;
import com.sdk.device.JsonUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.glide.ImageLoader;
import com.sdk.imagecompress.ImageCompressor;
import com.sdk.imagepicker.ImageSelector;
import com.sdk.log.Logger;
import com.sdk.photocompress.CompressListener;
import com.sdk.photocompress.PhotoCompressor;
import com.sdk.request.RequestFactory;
import com.sdk.upload.PictureUploadCallback;
import com.sdk.upload.PictureUploader;
import com.sdk.session.UserSession;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 实名认证 – 活人照上传 Helper。
 *
 * <p>处理范围：
 * <ul>
 *   <li>拉起手机相册选择用户生活照，以及显示照片预览</li>
 *   <li>通过 PictureUploader 将图片压缩并上传到服务器进行认证</li>
 *   <li>根据认证结果提示用户、跳转成功页或展示失败布局</li>
 *   <li>支持空态（添加照片）、有照片、认证失败三种状态的切换</li>
 * </ul>
 */
public class ApproveLivePhotoHelper {

    // ============================================================
    // 类型定义
    // ============================================================

    /** 选择活人照的请求码，传给 ImageSelector。 */
    public static final int REQUEST_CODE_PICK_PHOTO = 17;

    // ============================================================
    // 生命周期 / 初始化
    // ============================================================

    /**
     * Activity、Fragment 以及根布局引用，由调用方在构造时注入。
     */
    public FPCenterApproveMsgActivity activity;
    public FPCenterApproveLivePhotoFragment fragment;
    public View rootView;

    /**
     * 构造 Helper，完成视图初始化与监听器绑定。
     */
    public ApproveLivePhotoHelper(FPCenterApproveMsgActivity activity,
                                  FPCenterApproveLivePhotoFragment fragment,
                                  View rootView) {
        this.activity = activity;
        this.fragment = fragment;
        this.rootView = rootView;
        initViews();
    }

    // ============================================================
    // 视图 & 状态
    // ============================================================

    /** 「添加照片」按钮（空态显示）。 */
    public ImageView addPhotoButton;

    /** 已选照片的预览 ImageView。 */
    public ImageView photoPreview;

    /** 「重新添加照片」文字入口（有照片时显示）。 */
    public TextView addPhotoText;

    /** 底部「认证提交」按钮。 */
    public TextView submitButton;

    /** 提示文案 / 失败原因文案 TextView（复用 id_tips 布局）。 */
    public TextView tipsView;

    /** 认证失败布局。 */
    public RelativeLayout loserLayout;

    /** 标记当前是否已选中照片。 */
    public boolean hasPhoto = false;

    /** 已选照片的本地绝对路径，提交认证时使用。 */
    public String photoPath = "";

    /**
     * 从根布局中查找控件并绑定监听器。
     */
    private void initViews() {
        addPhotoButton = (ImageView) rootView.findViewById(R.id.fp_center_approve_live_photo_add);
        photoPreview = (ImageView) rootView.findViewById(R.id.fp_center_approve_live_photo_show);
        addPhotoText = (TextView) rootView.findViewById(R.id.fp_center_approve_live_photo_add_text);
        submitButton = (TextView) rootView.findViewById(R.id.fp_center_approve_submit);
        tipsView = (TextView) rootView.findViewById(R.id.fp_center_approve_id_tips);
        loserLayout = (RelativeLayout) rootView.findViewById(R.id.fp_center_approve_live_photo_loser);

        bindListeners();
    }

    /**
     * 为添加按钮、文字入口及提交按钮注册点击监听器。
     */
    private void bindListeners() {
        // The picker is set to allow the camera, skip cropping and return one image. It is started
        // from the fragment with REQUEST_CODE_PICK_PHOTO, so the result can be matched by that
        // code.
        addPhotoButton.setOnClickListener(v -> ImageSelector.newBuilder()
                .useCamera(true)
                .setCrop(false)
                .setSingle(true)
                .setMaxSelectCount(1)
                .start(fragment, REQUEST_CODE_PICK_PHOTO));

        // This opens the same picker as the empty-state button and is used to replace a photo that
        // was already chosen.
        addPhotoText.setOnClickListener(v -> ImageSelector.newBuilder()
                .useCamera(true)
                .setCrop(false)
                .setSingle(true)
                .setMaxSelectCount(1)
                .start(fragment, REQUEST_CODE_PICK_PHOTO));

        submitButton.setOnClickListener(v -> {
            // hasPhoto becomes true only inside showPhoto, so submit is refused until a picked
            // photo has been shown.
            if (!hasPhoto) {
                activity.showToast("请上传生活照",
                        1);
            } else {
                submitLivePhoto();
            }
        });
    }

    /**
     * 将用户选中的照片展示到界面，同时隐藏错误布局并更新按钮样式。
     *
     * @param path 照片的本地绝对路径
     */
    public void showPhoto(String path) {
        // Any new pick hides the failure layout, so a retry after a rejected photo starts from the
        // normal state.
        loserLayout.setVisibility(View.GONE);

        // The first pick switches the views and gives the submit button its active look once.
        // Later picks only replace the path and the preview, because the views are already in the
        // has-photo state.
        if (!hasPhoto) {
            photoPath = path;
            addPhotoButton.setVisibility(View.GONE);
            photoPreview.setVisibility(View.VISIBLE);
            ImageLoader.with(fragment).load(path).into(photoPreview);
            addPhotoText.setVisibility(View.VISIBLE);
            hasPhoto = true;
            submitButton.setTextColor(activity.getResources().getColor(R.color.color_FFFFFF));
            submitButton.setBackground(activity.getDrawable(R.drawable.fp_center_approve_id_btn_true));
        } else {
            photoPath = path;
            ImageLoader.with(fragment).load(path).into(photoPreview);
        }
    }

    /**
     * 压缩指定路径的图片并上传，上传成功后提交实名认证。
     *
     * @param path 图片的本地绝对路径
     */
    private void compressAndUploadPath(String path) {
        // Output is written to the app's cache directory, which is why the compressed copy is
        // deleted after a successful upload. The threshold of 50 is passed to the compressor
        // unchanged.
        PhotoCompressor.with(activity)
                .load(new File(path))
                .setIgnoreSize(50)
                .setTargetDir(activity.getCacheDir().getAbsolutePath())
                .setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The file handed back by the compressor, not the original path, is what
                        // gets uploaded. Its URL is sent on only after the upload succeeds.
                        PictureUploadCallback callback = new PictureUploadCallback() {
                            @Override
                            public void onUploadSuccess(String url) {
                                // A small photo is not compressed, and the user's own file stays.
                                if (!file.equals(new File(path))) {
                                    file.delete();
                                }
                                // The name and ID number come from entry 0 of ApproveDataManager,
                                // which the ID input step fills as name first and ID number
                                // second. This step therefore depends on that step having stored
                                // its pair.
                                RequestFactory.createRequest()
                                        .bindLifecycle(fragment)
                                        .setDescription("认证")
                                        .setUrl("https://api.app.example/gateway/thirdparty/risk/sign/assessment")
                                        .post()
                                        .addParam("image_url", url)
                                        .addParam("id_number", ApproveDataManager.getInstance().get(0).getSecondValue())
                                        .addParam("name", ApproveDataManager.getInstance().get(0).getFirstValue())
                                        .addParam("uid", UserSession.getInstance().getUid())
                                        .addParam("platform", "10002")
                                        .addParam("image_type", "1")
                                        .send(new ActionDispatchHandler() {

                                            @Override
                                            public void onBusinessSuccess(int statusCode, JSONObject data, JSONObject bizHead) {
                                                // retCode defaults to 1 when bizHead lacks it. Only
                                                // 100 takes this branch, which sets a fixed
                                                // size-limit text and leaves the result fields and
                                                // the toast untouched.
                                                int retCode = JsonUtils.optInt("retCode", bizHead, 1);
                                                if (retCode == 100) {
                                                    tipsView.setText("图片大小超过限制图片大小超过限制");
                                                } else {
                                                    // result defaults to 0, which falls to the last
                                                    // branch and shows the failure layout. For example,
                                                    // result 4 writes resultText into the tips and calls
                                                    // refreshMsgCount(2) without showing the failure
                                                    // layout.
                                                    int result = JsonUtils.optInt("result", data, 0);
                                                    String resultText = JsonUtils.getString("resultText", data);
                                                    activity.showToast(resultText, 1);
                                                    if (result == 1) {
                                                        fragment.startActivity(new Intent(activity, FPCenterAppriveSuccessActivity.class));
                                                        // Finishing after starting the success screen takes
                                                        // this activity off the back stack, so Back does not
                                                        // return to the photo step.
                                                        activity.finish();
                                                    } else if (result == 4 || result == 6) {
                                                        tipsView.setText(resultText);
                                                        activity.refreshMsgCount(2);
                                                    } else {
                                                        tipsView.setText(resultText);
                                                        loserLayout.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                                // This sits after the whole if/else, so the loading
                                                // indicator is dismissed on the retCode 100 branch
                                                // as well as every result branch.
                                                activity.dismissLoading();
                                            }

                                            @Override
                                            public void onCustomAction(JSONObject customAction) {

                                            }

                                            @Override
                                            public void onBusinessError(int code, String msg, JSONObject requestPayload) {
                                                // Shows the server message, or a generic failure text when it is empty.
                                                activity.dismissLoading();
                                                activity.showToast(StringUtils.isEmpty(msg) ? "认证失败,请重试" : msg, 1);
                                            }
                                        });
                            }
                        }.setDesc("上传相册").setActivity(activity).setFilePath(file.getAbsolutePath());
                        // The upload starts only from the compressor's success callback, so a
                        // failed compression never reaches the server.
                        new PictureUploader().upload(callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // hasPhoto and photoPath are left as they were, so the user can press
                        // submit again or pick another photo.
                        activity.dismissLoading();
                        activity.showToast("图片处理失败,请重新选择", 1);
                    }
                }).launch();
    }

    /**
     * 对已选中的照片进行压缩后上传到服务器完成实名认证。
     */
    private void submitLivePhoto() {
        // This catches an empty path handed to showPhoto, which still sets hasPhoto and so gets
        // past the submit check.
        if (StringUtils.isEmpty(photoPath)) {
            return;
        }
        // Loading is shown before compression starts. It is dismissed on compression failure and
        // in the request handlers.
        activity.showLoading();
        compressAndUploadPath(photoPath);
    }

    /**
     * 将文件压缩为 WebP 格式后上传，上传成功后调用接口提交实名认证。
     *
     * @param file 待压缩上传的图片文件
     * @throws IOException 压缩过程中发生 IO 异常时抛出
     */
    private void compressAndUploadFile(File file) throws IOException {
        // A null file returns before any compression or upload is attempted.
        if (file == null) {
            return;
        }

        // The image is scaled to fit within 640 by 480 and saved as WebP at quality 75. Unlike
        // compressAndUploadPath, the result goes to the public Pictures directory and is not
        // removed after upload.
        File compressedFile = new ImageCompressor.CompressorBuilder(activity)
                .setMaxWidth(640)
                .setMaxHeight(480)
                .setQuality(75)
                .setCompressFormat(Bitmap.CompressFormat.WEBP)
                .setDestinationDirectory(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES
                        ).getAbsolutePath()
                )
                .build()
                .compressToFile(file);

        // The compressed file's absolute path is written to the log under the tag "chrn".
        Logger.log("chrn", compressedFile.getAbsolutePath());

        // Reply handling matches compressAndUploadPath, using the same parameters and the same
        // result branches. The difference is the business-error toast.
        PictureUploadCallback callback = new PictureUploadCallback() {
            @Override
            public void onUploadSuccess(String photoUrl) {
                RequestFactory.createRequest()
                        .bindLifecycle(fragment)
                        .setDescription("认证")
                        .setUrl("https://api.app.example/gateway/thirdparty/risk/sign/assessment")
                        .post()
                        .addParam("image_url", photoUrl)
                        .addParam("id_number", ApproveDataManager.getInstance().get(0).getSecondValue())
                        .addParam("name", ApproveDataManager.getInstance().get(0).getFirstValue())
                        .addParam("uid", UserSession.getInstance().getUid())
                        .addParam("platform", "10002")
                        .addParam("image_type", "1")
                        .send(new ActionDispatchHandler() {
                            @Override
                            public void onBusinessSuccess(int statusCode, JSONObject data, JSONObject bizHead) {
                                int retCode = JsonUtils.optInt("retCode", bizHead, 1);
                                if (retCode == 100) {
                                    tipsView.setText("图片大小超过限制图片大小超过限制");
                                } else {
                                    int result = JsonUtils.optInt("result", data, 0);
                                    String resultText = JsonUtils.getString("resultText", data);
                                    activity.showToast(resultText, 1);
                                    if (result == 1) {
                                        fragment.startActivity(new Intent(activity, FPCenterAppriveSuccessActivity.class));
                                        activity.finish();
                                    } else if (result == 4 || result == 6) {
                                        tipsView.setText(resultText);
                                        activity.refreshMsgCount(2);
                                    } else {
                                        tipsView.setText(resultText);
                                        loserLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                                activity.dismissLoading();
                            }

                            @Override
                            public void onCustomAction(JSONObject customAction) {

                            }

                            @Override
                            public void onBusinessError(int code, String msg, JSONObject requestPayload) {
                                // The server's msg is ignored here, and this handler shows the
                                // fixed size-limit toast for any business error.
                                activity.dismissLoading();
                                activity.showToast("图片大小超过限制,请重新选择", 1);
                            }
                        });
            }
        }.setDesc("上传相册").setActivity(activity).setFilePath(compressedFile.getAbsolutePath());
        new PictureUploader().upload(callback);
    }
}
