/*
 * Drives a profile home screen hosted by a fragment. The constructor finds its views in rootView,
 * sets up tap handlers, builds a fixed function grid whose items live in the shared OrderDao
 * singleton, and then requests the current user's info to fill the name, avatar and progress bar.
 * A tap on the avatar opens a single-image picker against the fragment. uploadAvatar takes a local
 * file path, uploads it, shows the returned URL and saves it through /user/updateInfo. If that
 * save fails, loadUserInfo runs again to restore the server's values.
 */
package com.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.view.image.CircleImageView;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.holder.FPCenterHomeFuncHolder;
import com.cyvaza.vip.framework.profile.FPSelfProfileActivity;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.manager.OrderDao;
import com.sdk.imagepicker.StringUtils;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.fpcenter.HomeFuncBean;
import com.sdk.glide.ImageLoader;
import com.sdk.log.Logger;
import com.sdk.profile2.UserProfile;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.imagepicker.ImageSelector;
import com.sdk.router.PageRouter;
import com.sdk.itemtype.ItemTypeResolver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * CenterHomeController：个人主页逻辑控制器。
 * 显示头像/昵称/进度条、功能网格（7项）、绑定编辑资料/头像上传交互。
 */
public class CenterHomeController {

    /**
     * Host activity. It is used for routing, for finishing on the fitness-0 branch and for
     * starting the profile editor. uploadAvatar casts it to ABUniversalActivity, so it must be of
     * that type by then.
     */
    public Activity activity;
    public Context context;
    /**
     * Requests are bound to this fragment, and the avatar picker is started against it.
     */
    public Fragment fragment;
    /**
     * Layout root searched by initViews. Every id looked up there must exist in it, because
     * findViewById returns null for a missing id and the listener setup would then throw.
     */
    public View rootView;

    /**
     * Request code given to ImageSelector when the avatar is tapped. It has the same value as
     * UserPhotoController.REQUEST_CODE_PICK_PHOTO.
     */
    public static final int REQUEST_CODE_PICK_AVATAR = 17;
    public static final int REQUEST_CODE_ALT = 18;

    public RecyclerView functionRecycler;
    public LinearLayout editMsgLayout;
    public CircleImageView avatarView;
    public TextView nameText;
    public TextView myLikeNumText;
    public TextView likeMeNumText;
    public TextView praiseText;
    public ProgressBar progressBar;
    public ImageView chatGuideIcon;

    /**
     * All setup, including the user-info request, runs inside this constructor, so rootView must
     * already be inflated when the controller is built.
     */
    public CenterHomeController(Activity activity, Fragment fragment, Context context, View rootView) {
        this.activity = activity;
        this.fragment = fragment;
        this.context = context;
        this.rootView = rootView;
        initViews();
    }

    private void initViews() {
        functionRecycler = (RecyclerView) rootView.findViewById(R.id.fp_center_home_function_rec);
        editMsgLayout = (LinearLayout) rootView.findViewById(R.id.fp_center_home_edit_msg);
        avatarView = (CircleImageView) rootView.findViewById(R.id.fp_center_home_avatar);
        nameText = (TextView) rootView.findViewById(R.id.fp_center_home_name);
        myLikeNumText = (TextView) rootView.findViewById(R.id.fp_center_home_my_like_num);
        likeMeNumText = (TextView) rootView.findViewById(R.id.fp_center_home_like_me_num);
        praiseText = (TextView) rootView.findViewById(R.id.fp_center_home_praise);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_progressbar);
        chatGuideIcon = (ImageView) rootView.findViewById(R.id.fp_center_home_clmj);

        // Taps and the grid are set up before the request is sent, so the screen works even if no
        // reply arrives.
        bindClickListeners();
        initFunctionList();
        loadUserInfo();
    }

    /**
     * Fetches /user/userInfo for the logged-in user's uid, sent as toUserIds, under the prefix
     * from EncodedText.getText(), and parses the reply's msg into a UserProfile. Business errors
     * and custom actions are ignored, so a failed load leaves the views unchanged. uploadAvatar
     * also calls this after a failed save, which repeats the fitness check below.
     */
    private void loadUserInfo() {
        RequestFactory.getRequest()
                .setRequestDesc("个人中心数据")
                .bindFragment(fragment)
                .setUrl(EncodedText.getText() + "/user/userInfo")
                .addCommonParams()
                .addParam("toUserIds", com.sdk.session.UserSession.getCurrentUser().getUid())
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int code, JSONObject msg, JSONObject content) {
                        UserProfile userInfo = com.sdk.parser.UserParser.parseUser(msg);

                        // With fitness 0 page FP001_0030 opens and the hosting activity is closed.
                        // Nothing is saved to the session and no view is filled.
                        if (userInfo.getFitness() == 0) {
                            PageRouter.build("FP001_0030").go(activity);

                            activity.finish();
                        } else {
                            com.sdk.session.UserSession.saveUserInfo(msg);

                            nameText.setText(userInfo.getNickName());
                            ImageLoader.with(context)
                                    .load(userInfo.getAvatar())
                                    .into(avatarView);
                            // The percentage arrives as a string. An empty value leaves the bar as
                            // it is; otherwise it is parsed as an int, so "65" sets progress to
                            // 65.
                            if (!StringUtils.isEmpty(userInfo.getIntegrityPercentage())) {
                                progressBar.setProgress(Integer.parseInt(userInfo.getIntegrityPercentage()));
                            }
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

    private void bindClickListeners() {
        chatGuideIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This tap opens the same page id
                // as the "畅聊秘籍" grid entry.
                PageRouter.build("FP007_0110").go(activity);
            }
        });

        editMsgLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Started with the stored context through the activity; no result is read back
                // here.
                activity.startActivity(new Intent(context, FPSelfProfileActivity.class));
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picks exactly one image, with camera and preview. The choice is delivered with
                // REQUEST_CODE_PICK_AVATAR to the fragment, not to this class, which has no result
                // handler of its own.
                ImageSelector
                        .newBuilder()
                        .setShowCamera(true)
                        .setSingle(true)
                        .setShowPreview(true)
                        .start(fragment, REQUEST_CODE_PICK_AVATAR);
            }
        });
    }

    /**
     * Clears the shared OrderDao, fills it with seven HomeFuncBean entries (icon, label, page id)
     * in display order, and binds a 4-column grid whose adapter reads the DAO as its data
     * provider. Clearing first drops whatever the singleton held before.
     */
    private void initFunctionList() {
        OrderDao.getInstance().clear();

        List<HomeFuncBean> data = new ArrayList<>();

        HomeFuncBean beanTwo = new HomeFuncBean();
        beanTwo.setFuncIcon(R.drawable.fp_center_medal);
        beanTwo.setFuncName("勋章墙");
        beanTwo.setPageId("FP007_0010");
        data.add(beanTwo);

        HomeFuncBean beanSeven = new HomeFuncBean();
        beanSeven.setFuncIcon(R.drawable.fp_center_hubble);
        beanSeven.setFuncName("我的泡泡");
        beanSeven.setPageId("FP003_0030");
        data.add(beanSeven);

        HomeFuncBean beanThree = new HomeFuncBean();
        beanThree.setFuncIcon(R.drawable.fp_center_like_me);
        beanThree.setFuncName("喜欢我的");
        beanThree.setPageId("FP007_0030");
        data.add(beanThree);

        HomeFuncBean beanFour = new HomeFuncBean();
        beanFour.setFuncIcon(R.drawable.fp_center_my_like);
        beanFour.setFuncName("我喜欢的");
        beanFour.setPageId("FP007_0040");
        data.add(beanFour);

        HomeFuncBean beanFive = new HomeFuncBean();
        beanFive.setFuncIcon(R.drawable.fp_center_shop);
        beanFive.setFuncName("线下门店");
        beanFive.setPageId("FP008_0010");
        data.add(beanFive);

        HomeFuncBean beanSix = new HomeFuncBean();
        beanSix.setFuncIcon(R.drawable.fp_center_fragment_approve);
        beanSix.setFuncName("畅聊秘籍");
        beanSix.setPageId("FP007_0110");
        data.add(beanSix);


        HomeFuncBean bean = new HomeFuncBean();
        bean.setFuncIcon(R.drawable.fp_center_setting);
        bean.setFuncName("设置");
        bean.setPageId("FP007_0050");
        data.add(bean);

        // With 4 spans and one span per item, the seven entries lay out as a row of four followed
        // by a row of three.
        OrderDao.getInstance().setData(data);


        GridLayoutManager manager = new GridLayoutManager(context, 4);
        functionRecycler.setLayoutManager(manager);
        AdapterForFragment adapter = AdapterBuilder.create(fragment, new ItemTypeResolver() {

            // Every position returns view type 0, which matches the single holder registered for
            // type 0. A new kind of entry would need both a resolver branch and another
            // registerHolder call.
            @Override
            public int getViewType(int i) {
                return 0;
            }

        }).setDataProvider(OrderDao.getInstance()).registerHolder(0, FPCenterHomeFuncHolder.class).build();
        functionRecycler.setAdapter(adapter);
    }

    /**
     * Uploads the file at avatarPath through PictureUploader, with the activity cast to
     * ABUniversalActivity. Only onUploadSuccess is overridden here, so an upload that never
     * succeeds triggers no code in this class. On success, key photo, the new URL as value and
     * visible 0 are posted to /user/updateInfo.
     */
    public void uploadAvatar(String avatarPath) {
        new com.sdk.upload.PictureUploader()
                .upload(new com.sdk.upload.PictureUploadCallback() {
                    @Override
                    public void onUploadSuccess(final String topicImgUrl) {
                        // The avatar changes before the server confirms the save. A failed
                        // updateInfo call reloads the saved profile and tells the user.
                        ImageLoader.with(context)
                                .load(topicImgUrl)
                                .into(avatarView);

                        RequestFactory.postRequest()
                                .bindFragment(fragment)
                                .setRequestDesc("修改头像")
                                .setUrl(EncodedText.getText() + "/user/updateInfo")
                                .addCommonParams()
                                .addParam("key", "photo")
                                .addParam("value", topicImgUrl)
                                .addParam("visible", "0")
                                .send(new ActionDispatchHandler() {
                                    @Override
                                    public void onBusinessSuccess(int code, JSONObject msg, JSONObject content) {
                                        // A successful save only logs the reply; the session copy
                                        // of the profile is not updated here.
                                        Logger.debug("dev", msg.toString());
                                    }

                                    @Override
                                    public void onBusinessError(int code, String msg, JSONObject content) {
                                        Toast.makeText(context, "头像修改失败", Toast.LENGTH_SHORT).show();
                                        loadUserInfo();
                                    }

                                    @Override
                                    public void onCustomAction(JSONObject content) {

                                    }
                                });
                    }

                }.setActivity((ABUniversalActivity) activity)
                        .setFilePath(avatarPath)
                        .setDesc("修改头像")
        );

    }
}
