/*
 * Drives the signed-in user's own profile screen, taking the uid from UserSession each time a load
 * starts. refreshPhotos loads the profile, binds the header and basic-info sections, stores the
 * profile in photoList and then calls loadPhotoList. loadPhotoList requests the album and binds
 * cachedPhotos to the photo slider, with the avatar first and the album after it. loadGridPhotos
 * loads the profile separately for the tag grid. dispatchAction maps action codes to combinations
 * of these loads, each running as its own request.
 */
package com.sdk.profile3;

import android.app.Activity;
import android.view.View;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.activity.MageActivity;

import com.sdk.api.ActionDispatchHandler;
import com.sdk.device.JsonUtils;
import com.sdk.http.HttpRequest;
import com.sdk.parser.UserParser;
import com.sdk.profile.ProfilePhotoSection;
import com.sdk.profile.ProfileTagsPresenter;
import com.sdk.profile.SelfBasicInfoSection;
import com.sdk.profile.UserHeaderSection;
import com.sdk.profile2.PhotoInfo;
import com.sdk.profile2.UserProfile;
import com.sdk.df.NamedHandler;
import com.sdk.profileloader.PhotoLoader;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.session.UserSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfPhotoPresenter {

    private ProfilePhotoSection sectionPresenter;

    private UserHeaderSection listPresenter;
    private SelfBasicInfoSection headerPresenter;

    /**
     * 加载到的用户资料，其头像作为相册的第一张
     */
    private UserProfile photoList = new UserProfile();

    private ProfileTagsPresenter gridPresenter;

    /**
     * 构造函数，绑定MageActivity
     *
     * @param activity MageActivity
     */
    public SelfPhotoPresenter(MageActivity activity) {
        sectionPresenter = new ProfilePhotoSection(activity);

        listPresenter = new UserHeaderSection(activity);
        headerPresenter = new SelfBasicInfoSection(activity);

        gridPresenter = new ProfileTagsPresenter(activity);

        this.activity = activity;
    }

    private MageActivity activity;

    //==========================================================================================
    // 初始化各模块的视图
    //==========================================================================================

    /**
     * 初始化slider的view
     *
     * @param view 父view
     */
    public void handleSectionView(View view) {
        sectionPresenter.initViews(view);
    }

    /**
     * 初始化grid的view
     *
     * @param view 父view
     */
    public void handleGridView(View view) {
        gridPresenter.initViews(view);
    }

    /**
     * 基本资料初始化
     */
    public void handleHeaderView(View view) {
        headerPresenter.initViews(view);
    }

    /**
     * 头部相册初始化
     *
     * @param view 父view
     */
    public void handleListView(View view) {
        listPresenter.initViews(view);
    }

    //==========================================================================================
    // 加载相册
    //==========================================================================================

    /**
     * 刷新相册数据
     */
    public void loadPhotoList() {
        // Same photo-list endpoint as for other users, with toUserId read from the session when
        // the request is built.
        HttpRequest request = (HttpRequest) RequestFactory.getRequest()
                .bindActivity(activity)
                .setTag("获取相册")
                .noCache()
                .url(EncodedText.getText() + "/user/photoList")
                .addParam("toUserId", UserSession.getInstance().getUid());

        request.execute(new ActionDispatchHandler() {
            @Override
            public void onBusinessSuccess(int errcode, JSONObject data, JSONObject extra) {
                try {
                    JSONArray photoar = JsonUtils.getJSONArray(data, "imgList");

                    // Rebuilt on every success; for example, an avatar plus 2 album images gives 3
                    // entries.
                    cachedPhotos = new UserProfile();
                    // 把头像放到相册的第一位
                    PhotoInfo avatar = new PhotoInfo();
                    avatar.setUrl(photoList.getAvatar());
                    cachedPhotos.addPhoto(avatar);

                    // A missing or empty imgList skips parsing entirely, leaving an album that
                    // holds only the avatar.
                    if (photoar != null && photoar.length() > 0) {
                        UserProfile user = UserParser.parsePhotoAlbum(photoar);
                        ArrayList<PhotoInfo> photos = user.getPhotoList();
                        cachedPhotos.addPhotos(photos);
                    }
                    sectionPresenter.bindData(cachedPhotos);
                } catch (JSONException e) {
                    // A JSONException is only printed; the request is not retried.
                    e.printStackTrace();
                }
            }

            // Business errors and custom actions are ignored, so the slider keeps its previous
            // data.
            @Override
            public void onBusinessError(int errcode, String errmsg, JSONObject data) {
            }

            @Override
            public void onCustomAction(JSONObject data) {
            }
        });
    }


    /**
     * 刷新用户资料，完成后重新加载相册
     */
    public void refreshPhotos() {
        // 重新加载自己的资料
        PhotoLoader loader = new PhotoLoader();
        // The activity is cast to ABUniversalActivity before becoming an Activity, so this throws
        // ClassCastException if the MageActivity is not an ABUniversalActivity.
        loader.load((Activity) (ABUniversalActivity) activity, new NamedHandler(UserSession.getInstance().getUid()) {
            @Override
            public void handleUser(UserProfile user) {
                listPresenter.bindData(user);

                PhotoInfo photo = new PhotoInfo();
                photo.setUrl(user.getAvatar());
                headerPresenter.bindData(user);

                // photoList is stored before loadPhotoList runs so that the album's first slot
                // shows the freshly loaded avatar.
                photoList = user;
                loadPhotoList();
            }
        });
    }

    public void reloadAll(String uid){
        // Starts the profile-then-album chain and the tag-grid load back to back; neither waits
        // for the other.
        refreshPhotos();
        loadGridPhotos();
    }

    //==========================================================================================
    // 按动作码刷新对应模块
    //==========================================================================================

    public void dispatchAction(int action) {
        if (action == 200){
            reloadAll("");
        }

        if (action == 201)
            loadPhotoList();

        if (action == 202)
            refreshPhotos();

        if (action == 203)
            loadGridPhotos();

        if (action == 204){
            refreshPhotos();
            loadPhotoList();
        }

        if (action == 205){
            refreshPhotos();
            loadGridPhotos();
        }
        if (action == 206){
            loadPhotoList();
            loadGridPhotos();
        }
    }

    public void dispatchSectionAction(int position) {
        sectionPresenter.selectPhoto(position);
    }

    /**
     * 相册合并后的数据，用于显示swipe
     */
    private UserProfile cachedPhotos;

    /**
     * Null until the first album response succeeds; no setter exists here, so only loadPhotoList
     * changes it.
     */
    public UserProfile getCachedPhotos() {
        return cachedPhotos;
    }

    //==========================================================================================
    // tag-grid模块加载时触发手动刷新用户标签
    //==========================================================================================
    public void loadGridPhotos(){
        // 重新加载自己的资料
        PhotoLoader loader = new PhotoLoader();
        // The uid is read from UserSession when the handler is created, not when the profile
        // arrives.
        loader.load((ABUniversalActivity) activity, new NamedHandler(UserSession.getInstance().getUid()) {
            @Override
            public void handleUser(UserProfile user) {
                for (int i = 0;i < user.getTagList().size();i++){
                    gridPresenter.bindData(user);
                }

            }
        });
    }
}
