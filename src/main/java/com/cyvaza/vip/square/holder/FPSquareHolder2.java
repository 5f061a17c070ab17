/*
 * Binds a feed row for two users, the first two children of the group, each with nickname, tags
 * and avatar. It also shows an activity entry whose visibility is settled by network requests sent
 * on every loadData. The first request fetches the activity list. If the last entry's end time is
 * later than now, the entry is shown and a second request fetches avatar URLs for three of its
 * four tiles. When the list has ended or cannot be read, the entry is hidden. Avatar taps open the
 * matching user's profile, and the entry opens the activity page.
 */
package com.cyvaza.vip.square.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.effect.image.round.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.vip.framework.view.FPUserTagGroup;
import com.cyvaza.vip.square.R;
import com.cyvaza.vip.square.fragment.FPSquareFragment;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.device.JsonUtils;
import com.sdk.router.PageRouter;
import com.sdk.glide.ImageLoader;
import com.sdk.http.HttpRequest;
import com.sdk.imageoption.ImageOptions;
import com.sdk.navigation.ProfileNavigator;
import com.sdk.profile2.UserProfile;
import com.sdk.request.RequestFactory;
import com.sdk.session.UserSession;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sdk.tree.NodeGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 两个人的holder
 */
public class FPSquareHolder2 extends MageViewHolderForFragment<FPSquareFragment, NodeGroup> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.fp_square_item2;

    // 第一个人的头像
    public RoundedImageView civAvatar1;

    // 第一个人的身份
    public ImageView ivIdentity1;

    // 第一个人的标签
    public FPUserTagGroup tagGroupView1;

    // 第一个人的昵称
    public TextView tvNickname1;

    // 第二个人的头像
    public RoundedImageView civAvatar2;

    // 第二个人的身份
    public ImageView ivIdentity2;

    // 第二个人的标签
    public FPUserTagGroup tagGroupView2;

    // 第二个人的昵称
    public TextView tvNickname2;

    // 活动照
    public syvelio.app.effect.image.round.RoundedImageView imageView1;
    public syvelio.app.effect.image.round.RoundedImageView imageView2;
    public syvelio.app.effect.image.round.RoundedImageView imageView3;
    /**
     * The first three tiles take URLs from the picture request; the fourth gets a bundled drawable
     * in the same callback.
     */
    public syvelio.app.effect.image.round.RoundedImageView imageView4;

    //参加按钮
    public RelativeLayout action;

    public FPSquareHolder2(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        civAvatar1 = (RoundedImageView) findViewById(R.id.user_avatar1);
        civAvatar2 = (RoundedImageView) findViewById(R.id.user_avatar2);
        tvNickname1 = (TextView) findViewById(R.id.nickname1);
        tvNickname2 = (TextView) findViewById(R.id.nickname2);
        ivIdentity1 = (ImageView) findViewById(R.id.identity1);
        ivIdentity2 = (ImageView) findViewById(R.id.identity2);
        tagGroupView1 = (FPUserTagGroup) findViewById(R.id.user_tags1);
        tagGroupView2 = (FPUserTagGroup) findViewById(R.id.user_tags2);

        imageView1 = (syvelio.app.effect.image.round.RoundedImageView) findViewById(R.id.fp_framework_action_list_image1);
        imageView2 = (syvelio.app.effect.image.round.RoundedImageView) findViewById(R.id.fp_framework_action_list_image2);
        imageView3 = (syvelio.app.effect.image.round.RoundedImageView) findViewById(R.id.fp_framework_action_list_image3);
        imageView4 = (syvelio.app.effect.image.round.RoundedImageView) findViewById(R.id.fp_framework_action_list_image4);
        action = (RelativeLayout) findViewById(R.id.fp_square_action);

        // Only the activity entry and the two avatars call onClick; nicknames, identity icons and
        // tags have no listener here.
        action.setOnClickListener(this);
        civAvatar1.setOnClickListener(this);
        civAvatar2.setOnClickListener(this);
    }

    @Override
    public void loadData() {

        //获取广场列表两个用户
        UserProfile user1 = getData().getChild(0);
        // Child 1 is read without a size check, so a group of type 1 must hold at least two users.
        UserProfile user2 = getData().getChild(1);

        // 用户昵称
        tvNickname1.setText(user1.getNickName());
        tvNickname2.setText(user2.getNickName());

        // 用户标签
        tagGroupView1.setUser(user1);
        tagGroupView2.setUser(user2);

        // 加载用户头像
        ImageLoader.with(civAvatar1).load(user1.getAvatar()).into(civAvatar1);
        // Before the entry's visibility is decided, the activity-list request below is built and
        // sent again on each bind, with the current session user's uid as its only parameter.
        ImageLoader.with(civAvatar2).load(user2.getAvatar()).into(civAvatar2);

        //获取活动列表并进行判断是否显示活动入口
        ((HttpRequest) RequestFactory.postRequest().bind(getFragment()).setDescription("请求活动列表")
                .setUrl("https://api.service.example/luck-gateway/luck-user/activities/sign/get_activities_list")
                .addParam("uid", UserSession.getCurrentUser().getUid()))
                .send(new ActionDispatchHandler() {
                    // The activity entry's visibility is set only inside this success callback.
                    // Until it runs, the entry keeps the state from the layout or from this
                    // holder's previous bind.
                    @Override
                    public void onBusinessSuccess(int code, JSONObject dataObj, JSONObject extraInfo) {
                        JSONArray jsonArray = JsonUtils.getJSONArray(dataObj, "activitiesLists");
                        // currentTime is in milliseconds since the epoch, the same unit as
                        // actionEndTime after scaling.
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        // Only the last entry's hdTime is compared. hdTime is in seconds and is
                        // scaled to milliseconds to match currentTime, so 90 becomes 90000. An
                        // empty array makes getJSONObject(-1) throw JSONException, which is caught
                        // below, and the entry is hidden.
                        try {
                            //活动结束时间
                            long actionEndTime = JsonUtils.getLong("hdTime", jsonArray.getJSONObject(jsonArray.length() - 1)) * 1000L;
                            // The test is strict, so an activity whose end time equals the current
                            // millisecond counts as ended and the entry is hidden.
                            if (actionEndTime > currentTime) {
                                // The entry becomes visible before its images arrive; the tiles
                                // fill in only when the nested picture request succeeds.
                                action.setVisibility(View.VISIBLE);
                                ((HttpRequest) RequestFactory.postRequest().bind(getFragment())
                                        .setDescription("获取随机头像")
                                        .setUrl("https://api.service.example/luck-gateway/luck-user/activities/sign/get_pic")
                                        .addParam("size", "3"))
                                        .send(new ActionDispatchHandler() {

                                            @Override
                                            public void onBusinessSuccess(int code, JSONObject dataObj, JSONObject extraInfo) {
                                                //保存图片地址的List
                                                List<String> urlList = new ArrayList<String>();
                                                //活动广场显示的用户头像列表
                                                JSONArray urlListJson = JsonUtils.getJSONArray(dataObj, "picUrlList");
                                                try {
                                                    // Indexes 0 to 2 are read after this loop; the
                                                    // size parameter asks for three. With fewer, the get
                                                    // past the list size throws IndexOutOfBoundsException,
                                                    // caught below, and the later tiles stay as they are.
                                                    for (int i = 0; i < urlListJson.length(); i++) {
                                                        urlList.add(urlListJson.getString(i));
                                                    }
                                                    // 加载用户头像
                                                    ImageLoader
                                                            .with(getFragment())
                                                            .load(urlList.get(0))
                                                            .apply(ImageOptions.withTransform(new CircleCrop()))
                                                            .into(imageView1);
                                                    // Each fetched tile uses Glide's CircleCrop, so the
                                                    // image is drawn as a circle whatever its source
                                                    // shape.
                                                    ImageLoader
                                                            .with(getFragment())
                                                            .load(urlList.get(1))
                                                            .apply(ImageOptions.withTransform(new CircleCrop()))
                                                            .into(imageView2);
                                                    ImageLoader
                                                            .with(getFragment())
                                                            .load(urlList.get(2))
                                                            .apply(ImageOptions.withTransform(new CircleCrop()))
                                                            .into(imageView3);
                                                    // The fourth tile always shows the bundled pink
                                                    // drawable with the same circle crop, never a
                                                    // fetched URL.
                                                    ImageLoader
                                                            .with(getFragment())
                                                            .load(getFragment().getActivity().getDrawable(com.cyvaza.vip.framework.R.drawable.fp_framework_action_pink))
                                                            .apply(ImageOptions.withTransform(new CircleCrop()))
                                                            .into(imageView4);
                                                } catch (JSONException | IndexOutOfBoundsException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onCustomAction(JSONObject dataObj) {

                                            }

                                            // Errors and custom actions from the picture request
                                            // leave the tiles as they were while the entry stays
                                            // visible.
                                            @Override
                                            public void onBusinessError(int code, String msg, JSONObject extraInfo) {

                                            }
                                        });
                            } else {
                                // An activity that has already ended hides the entry, and no
                                // picture request is sent.
                                action.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            action.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onCustomAction(JSONObject dataObj) {

                    }

                    // A business error on the activity-list request leaves the entry's visibility
                    // as the previous bind left it.
                    @Override
                    public void onBusinessError(int code, String msg, JSONObject extraInfo) {

                    }
                });


    }

    @Override
    public void onClick(View v) {
        // Avatar 1 and avatar 2 map to child 0 and child 1. The activity entry opens
        // page FP020 through the fragment.
        if (v.getId() == R.id.user_avatar1) {
            // 跳转详情页
            ProfileNavigator.openProfile(getFragment(), getData().getChild(0).getUid());
        } else if (v.getId() == R.id.user_avatar2) {
            // 跳转详情页
            ProfileNavigator.openProfile(getFragment(), getData().getChild(1).getUid());
        } else if (v.getId() == R.id.fp_square_action) {
            //进入活动页面
            PageRouter
                    .build("FP020")
                    .send(getFragment());
        }
    }
}
