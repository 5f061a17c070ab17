/*
 * Manages a photo album grid. On construction it requests /user/photoList for the current user,
 * stores an add placeholder at index 0 followed by the parsed photos, and then builds a 3-column
 * grid over that list. The adapter reports taps through PhotoActionListener. Index 0 opens a
 * multi-image picker; other positions open a full-screen viewer or, on long press, a delete
 * confirmation that calls /user/delPhoto. uploadPhotos uploads each chosen file, posts every URL
 * to /user/addPhoto and appends the returned URL, while the activity shows a loading state.
 */
package com.sdk.center;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterUpdateUserMessageActivity;
import com.cyvaza.vip.center.adapter.UserPhotoRecAdapter;
import com.cyvaza.vip.framework.perview.FPPerViewActivity;
import com.sdk.device.JsonUtils;
import com.sdk.dialog.CommonDoubleDialog;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.glide.ImageLoader;
import com.sdk.log.Logger;
import com.sdk.profile2.PhotoInfo;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.imagepicker.ImageSelector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UserPhotoController：编辑资料页-相册管理逻辑控制器。
 * 管理照片网格展示、删除、预览、相册图片上传。
 */
public class UserPhotoController implements UserPhotoRecAdapter.PhotoActionListener {

    /**
     * After a successful load, index 0 is the resource-only add placeholder and real photos start
     * at index 1. That is why the tap handlers treat position 0 apart and the preview list is
     * shifted by one.
     */
    public List<PhotoInfo> photos = new ArrayList<>();

    public Fragment fragment;
    /**
     * Built in setupPhotoGrid over this photos list. Changes to the list appear only after
     * notifyDataSetChanged.
     */
    public UserPhotoRecAdapter photoAdapter;

    public FPCenterUpdateUserMessageActivity activity;
    public Context context;
    public View rootView;
    public PhotoInfo tempPhoto;

    public RecyclerView photoRecycler;
    public RelativeLayout addPhotoLayout;

    /**
     * initViews finds the views and also starts the network load, so rootView must already contain
     * photo_rec and user_photo_add.
     */
    public UserPhotoController(FPCenterUpdateUserMessageActivity activity, Fragment fragment, Context context, View rootView) {
        this.activity = activity;
        this.context = context;
        this.rootView = rootView;
        this.fragment = fragment;
        initViews();
    }

    private void initViews() {
        photoRecycler = (RecyclerView) rootView.findViewById(R.id.photo_rec);
        addPhotoLayout = (RelativeLayout) rootView.findViewById(R.id.user_photo_add);

        loadPhotoList();
    }


    /**
     * Called from the load success handler once photos holds the placeholder and any parsed
     * entries.
     */
    private void setupPhotoGrid() {
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        photoRecycler.setLayoutManager(manager);

        photoAdapter = new UserPhotoRecAdapter(context, photos, this);
        photoRecycler.setAdapter(photoAdapter);

        refreshEmptyView();

    }


    /**
     * 刷新空数据展示图
     */
    public void refreshEmptyView() {
        // Only a null list switches to the add layout. An empty or placeholder-only list leaves
        // the grid visible.
        if (photos == null) {
            photoRecycler.setVisibility(View.GONE);
            addPhotoLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 确认后删除所选照片，第一项为添加按钮，不可删除
     */
    @Override
    public void onPhotoLongPress(final int position) {
        // Position 0 is the add placeholder and cannot be deleted. target is fixed as an object
        // here, so remove(target) later matches that object rather than an index.
        if (position > 0) {
            final PhotoInfo target = photos.get(position);
            CommonDoubleDialog.show(activity, "删除照片", "确定删除此照片吗？", "确定", "取消", true, new CommonDoubleDialog.DoubleButtonListener() {
                @Override
                public void onConfirm() {
                    RequestFactory.postRequest()
                            .setRequestDesc("删除图片")
                            .bindActivity(activity)
                            .setUrl(EncodedText.getText() + "/user/delPhoto")
                            .addParam("id", "" + target.getId())
                            .addCommonParams()
                            .send(new ActionDispatchHandler() {
                                @Override
                                public void onBusinessSuccess(int code, JSONObject msg, JSONObject content) {
                                    // activity.setNameUpdated() is called on each successful
                                    // delete, before the list changes.
                                    activity.setNameUpdated();
                                    refreshEmptyView();
                                    // Removal is of the photo captured at the long press, after
                                    // the server reports success.
                                    photos.remove(target);
                                    photoAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onBusinessError(int code, String msg, JSONObject content) {
                                }

                                @Override
                                public void onCustomAction(JSONObject content) {
                                }
                            });
                }

                @Override
                public void onCancel() {
                    Logger.info("dev", position + "----");
                }
            });
        }
    }

    /**
     * 照片的点击事件：第一项打开图片选择，其余打开大图预览
     */
    @Override
    public void onPhotoClick(final int position) {
        // Positions 1 to size-1 become the preview URLs, so the viewer index is position - 1. For
        // example, with photos [add, A, B, C], tapping position 3 sends list [A, B, C] and index
        // 2, which is C.
        if (position > 0) {
            List<String> tempList = new ArrayList<>();
            for (int i = 1; i < photos.size(); i++) {
                tempList.add(photos.get(i).getUrl());
            }
            Intent intent = new Intent(activity, FPPerViewActivity.class);
            intent.putExtra("index", position - 1);
            intent.putStringArrayListExtra("list", (ArrayList<String>) tempList);
            activity.startActivity(intent);

        } else {
            // Position 0 opens a multi-select picker capped at 9 images. The result goes to the
            // fragment with REQUEST_CODE_PICK_PHOTO, and uploadPhotos takes the chosen paths.
            ImageSelector
                    .newBuilder()
                    .setShowCamera(true).setSingle(false).setShowPreview(true).setMaxSelectCount(9)
                    .start(fragment, REQUEST_CODE_PICK_PHOTO);
        }
    }

    /**
     * 上传相册图片
     */
    public void uploadPhotos(ArrayList<String> picList) {
        // Marks the activity as changed and shows loading before any upload starts.
        activity.setNameUpdated();
        activity.showLoading();

        for (int i = 0; i < picList.size(); i++) {
            // i is copied into a local so that each anonymous callback keeps its own position in
            // picList.
            int index = i;
            new com.sdk.upload.PictureUploader()
                    .upload(new com.sdk.upload.PictureUploadCallback() {
                        @Override
                        public void onUploadSuccess(String topicImgUrl) {
                            RequestFactory.postRequest()
                                    .bindFragment(fragment)
                                    .setRequestDesc("上传相册")
                                    .setUrl(EncodedText.getText() + "/user/addPhoto")
                                    .addCommonParams()
                                    .addParam("picUrl", topicImgUrl)
                                    .send(new ActionDispatchHandler() {
                                        @Override
                                        public void onBusinessSuccess(int code, JSONObject msg, JSONObject content) {
                                            // The new entry takes modifyInfo.pic_url from the
                                            // reply and has only its URL set. It is appended after
                                            // the existing entries, so the placeholder stays at
                                            // index 0.
                                            JSONObject photoList = JsonUtils.getJSONObject(msg, "modifyInfo");

                                            String pic_url = JsonUtils.getString("pic_url", photoList);

                                            PhotoInfo photo = new PhotoInfo();
                                            photo.setUrl(pic_url);

                                            refreshEmptyView();
                                            photos.add(photo);
                                            photoAdapter.notifyDataSetChanged();

                                            // Loading is dismissed by the successful addPhoto
                                            // reply for the last path in picList, or by any
                                            // addPhoto business error.
                                            if (index == picList.size() - 1) {
                                                activity.dismissLoading();
                                            }
                                        }

                                        @Override
                                        public void onBusinessError(int code, String msg, JSONObject content) {
                                            activity.dismissLoading();
                                        }

                                        @Override
                                        public void onCustomAction(JSONObject content) {

                                        }
                                    });
                        }
                    }.setDesc("上传相册")

                            .setActivity(activity)
                            .setFilePath(picList.get(i))
            );


        }

    }

    /**
     * Fetches the album for the current user's uid. An empty imgList still builds the grid with
     * only the placeholder. If parsing throws JSONException, the exception is only printed: the
     * placeholder has already been added, but setupPhotoGrid is not reached.
     */
    private void loadPhotoList() {
        RequestFactory.getRequest()
                .bindActivity(activity)
                .setRequestDesc("获取相册")
                .addCommonParams()
                .setUrl(EncodedText.getText() + "/user/photoList")
                .addParam("toUserId", com.sdk.session.UserSession.getCurrentUser().getUid())
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int code, JSONObject msg, JSONObject content) {
                        try {
                            PhotoInfo defaultInfo = new PhotoInfo();
                            defaultInfo.setResId(R.drawable.photo_add);
                            photos.add(defaultInfo);

                            JSONArray list = JsonUtils.getJSONArray(msg, "imgList");
                            if (list.length() > 0) {
                                ArrayList<PhotoInfo> photoList = com.sdk.parser.UserParser.parsePhotoAlbum(list).getPhotoList();
                                photos.addAll(photoList);
                            }

                            setupPhotoGrid();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBusinessError(int code, String msg, JSONObject content) {

                    }

                    @Override
                    public void onCustomAction(JSONObject content) {

                    }
                });
    }

    /**
     * 弹窗显示大图，点击关闭
     */
    private void showLargeImage(String url) {
        // Shows the image at url in a dialog with a transparent window background. A tap anywhere
        // on the inflated view cancels the dialog.
        Dialog dialog = new Dialog(activity);
        View view = LayoutInflater.from(context).inflate(R.layout.fp_center_activity_photo_look_max_image, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.fp_center_pervier_img);
        ImageLoader.with(context).load(url).into(imageView);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Request code for the album picker. It has the same value, 17, as
     * CenterHomeController.REQUEST_CODE_PICK_AVATAR.
     */
    public static final int REQUEST_CODE_PICK_PHOTO = 17;
    public static final int REQUEST_CODE_ALT = 18;

}
