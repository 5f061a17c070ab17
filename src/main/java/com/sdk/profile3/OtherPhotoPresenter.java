/*
 * Drives another user's profile screen by owning four section presenters built on one activity and
 * feeding them data. refreshOtherPhotos starts two separate profile loads. One load stores the
 * profile in photoList, binds the header and basic-info sections and then requests the user's
 * photo list; the other binds only the tags grid. The photo-list response becomes cachedPhotos,
 * with the profile avatar first and the server album after it, and is bound to the photo slider.
 */
package com.sdk.profile3;

import android.app.Activity;
import android.view.View;

import com.cyvaza.vip.framework.profile.FPUserProfileActivity;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.device.JsonUtils;
import com.sdk.http.HttpRequest;
import com.sdk.parser.UserParser;
import com.sdk.profile.ProfilePhotoPresenter;
import com.sdk.profile.ProfileTagsPresenter;
import com.sdk.profile.UserBasicInfoSection;
import com.sdk.profile.UserHeaderSection;
import com.sdk.profile2.PhotoInfo;
import com.sdk.profile2.UserProfile;
import com.sdk.df.NamedHandler;
import com.sdk.profileloader.PhotoLoader;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherPhotoPresenter {

    private ProfilePhotoPresenter sectionPresenter;

    private UserHeaderSection listPresenter;
    private UserBasicInfoSection headerPresenter;

    /**
     * 加载到的用户资料，其头像作为相册的第一张
     */
    private UserProfile photoList = new UserProfile();

    private ProfileTagsPresenter gridPresenter;

    /**
     * 构造函数，绑定FPUserProfileActivity
     *
     * @param activity FPUserProfileActivity
     */
    public OtherPhotoPresenter(FPUserProfileActivity activity) {
        sectionPresenter = new ProfilePhotoPresenter(activity);
        listPresenter = new UserHeaderSection(activity);
        headerPresenter = new UserBasicInfoSection(activity);
        gridPresenter = new ProfileTagsPresenter(activity);
        // All later loads and requests run against this activity.
        this.activity = activity;
    }

    private FPUserProfileActivity activity;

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
    // 加载他人相册
    //==========================================================================================

    public void refreshOtherPhotos(String uid) {
        // Issues both loads back to back; their handlers run independently, so the grid may be
        // bound before or after the header sections.
        loadOtherPhotos(uid);
        loadGridPhotos(uid);
    }

    /**
     * 刷新他人资料，完成后重新加载相册
     */
    public void loadOtherPhotos(String uid) {
        // 重新加载他人的资料
        PhotoLoader loader = new PhotoLoader();

        // Inside the handler, photoList is assigned before fetchOtherPhotoList runs, so the
        // album's first slot uses this user's avatar. setCachedPhotos(user) makes getCachedPhotos
        // return the plain profile until the album response replaces it.
        loader.load((Activity) activity, new NamedHandler(uid) {
            @Override
            public void handleUser(UserProfile user) {
                photoList = user;
                activity.updateLikeVisibility(user);
                listPresenter.bindData(user);
                headerPresenter.bindData(user);
                setCachedPhotos(user);
                fetchOtherPhotoList(uid);
            }
        });
    }

    public void loadGridPhotos(String uid){
        // 重新加载他人的资料
        PhotoLoader loader = new PhotoLoader();
        loader.load(activity, new NamedHandler(uid) {
            @Override
            public void handleUser(UserProfile user) {
                gridPresenter.bindData(user);
            }
        });
    }

    /**
     * 刷新相册数据
     */
    public void fetchOtherPhotoList(String uid) {
        // The host prefix comes from EncodedText.getText(). noCache is set on the request, so a
        // repeated call is not answered from a cached response.
        HttpRequest request = (HttpRequest) RequestFactory.getRequest()
                .bindActivity(activity)
                .setTag("获取他人相册")
                .noCache()
                .url(EncodedText.getText() + "/user/photoList")
                .addParam("toUserId", uid);

        request.execute(new ActionDispatchHandler() {
            @Override
            public void onBusinessSuccess(int errcode, JSONObject data, JSONObject extra) {
                try {
                    JSONArray albums = JsonUtils.getJSONArray(data, "imgList");
                    // The parsed result may be null or have a null photo list; both cases are
                    // guarded below and leave an avatar-only album.
                    UserProfile user = UserParser.parsePhotoAlbum(albums);

                    // A fresh profile is built on every success instead of appending, so repeated
                    // refreshes do not duplicate photos; for example, an avatar plus 3 album
                    // images gives 4 entries with the avatar at index 0.
                    cachedPhotos = new UserProfile();
                    // The merged album keeps the liked flag, which the more menu reads.
                    cachedPhotos.setLiked(photoList.isLiked());
                    // 把头像放到相册的第一位
                    PhotoInfo avatar = new PhotoInfo();
                    avatar.setUrl(photoList.getAvatar());
                    cachedPhotos.addPhoto(avatar);

                    if (user != null && user.getPhotoList() != null) {
                        ArrayList<PhotoInfo> photos = user.getPhotoList();
                        cachedPhotos.addPhotos(photos);
                    }
                    sectionPresenter.bindData(cachedPhotos);
                } catch (JSONException e) {
                    // A JSONException is only printed; nothing reaches the user and the request is
                    // not retried.
                    e.printStackTrace();
                }
            }

            // Business errors and custom actions are ignored, so the slider keeps whatever it was
            // last bound with.
            @Override
            public void onBusinessError(int errcode, String errmsg, JSONObject data) {
            }

            @Override
            public void onCustomAction(JSONObject data) {
            }
        });
    }

    /**
     * 相册合并后的数据，用于显示swipe
     */
    private UserProfile cachedPhotos;

    /**
     * Null until the first profile load; between that load and the album response it holds the
     * plain profile rather than the merged album.
     */
    public UserProfile getCachedPhotos() {
        return cachedPhotos;
    }

    public void setCachedPhotos(UserProfile cachedPhotos) {
        this.cachedPhotos = cachedPhotos;
    }

    //==========================================================================================
    // 选取相册事件初始化
    //==========================================================================================

    public void dispatchSectionAction(int position) {
            // Forwards the position unchanged; any range checking is left to
            // ProfilePhotoPresenter.
            sectionPresenter.selectPage(position);
    }

}
