/*
 * Builds the user's medal page from a root view: it binds the avatar, nickname, two three-column
 * medal grids and two count labels, then fills them. The constructor runs everything in order. It
 * looks up the views and sets their layout managers, then shows the avatar and nickname from
 * UserSession and sets up the identity grid backed by the shared MedalManager. Last, it starts an
 * asynchronous medal request whose callback sets the counts, builds the achievement grid from the
 * primary medals and appends the secondary medals to the medals list. showMedalDialog reads only
 * that list, so it finds nothing until the request has succeeded.
 */
package com.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.view.image.CircleImageView;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterMedalActivity;
import com.cyvaza.vip.center.dailog.FPCenterMedalDailogActivity;
import com.cyvaza.vip.center.holder.FPCenterAchievementMedalHolder;
import com.cyvaza.vip.center.holder.FPCenterIdentityMedalHolder;
import com.cyvaza.vip.framework.bean.FPMedal;

import com.sdk.adapter.AdapterBuilder;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.manager.MedalDao;
import com.sdk.manager.MedalManager;
import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.glide.ImageLoader;
import com.sdk.itemtype.ItemTypeResolver;
import com.sdk.device.JsonUtils;
import com.sdk.profile2.MedalLists;
import com.sdk.parser.MedalParser;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.session.UserSession;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MedalSection {

    public View rootView;
    public Context context;
    public Activity activity;

    public CircleImageView avatar;
    public TextView nameText;
    public TextView fetchedCount;
    public TextView medalCount;
    public RecyclerView identityRec;
    public RecyclerView achievementRec;
    /**
     * Holds the secondary medals from the medal response. The request callback appends to it, and
     * showMedalDialog searches it by subtype and level.
     */
    public ArrayList<FPMedal> medals = new ArrayList<>();

    /**
     * The activity must be an FPCenterMedalActivity, because the adapters are built with a cast to
     * it; any other activity fails with ClassCastException while this constructor runs.
     */
    public MedalSection(Activity activity, Context context, View rootView) {
        this.activity = activity;
        this.context = context;
        this.rootView = rootView;

        initViews();
    }

    /**
     * 加载我的勋章列表
     */
    private void loadMedalList() throws JSONException {

        // Asks for the medals of the current session user. enqueue returns at once, so the counts
        // and the achievement grid are filled only when onBusinessSuccess runs.
        RequestFactory.getRequest()
                .setDescription("获取我的所有勋章")
                .setContext(activity)
                .setUrl(EncodedText.getText() + "/user/medal")
                .addParam("toUserId", UserSession.getInstance().getUserId())
                .build()
                .enqueue(new ActionDispatchHandler() {
            @Override
            public void onBusinessSuccess(int code, JSONObject data, JSONObject extra) {

                try {
                    int medalListNum = JsonUtils.getInt("medalListNum", data);
                    int fetchNum = JsonUtils.getInt("fetchNum", data);

                    UserSession.getInstance().getMedalLevel();

                    // Concatenating with an empty string turns the int into text;
                    // TextView.setText(int) would instead look the number up as a string resource
                    // id. For example, fetchNum 7 shows "7".
                    getFetchedCount().setText("" + fetchNum);

                    getMedalCount().setText("" + medalListNum);

                    // 解析勋章列表
                    BaseLiveAdapterHolder<FPMedal, MedalDao> mData = new MedalDao();
                    // MedalParser splits the response into two lists. The primary medals feed the
                    // achievement grid through a new MedalDao, and the secondary ones go to medals
                    // for the dialog lookup.
                    MedalLists lists = MedalParser.parseMedalInfo(data);
                    mData.setDataList(lists.getPrimaryMedals());

                    getMedals().addAll(lists.getSecondaryMedals());

                    // The resolver returns 0 for every position, matching the single holder
                    // registered for type 0, so each cell uses FPCenterAchievementMedalHolder.
                    AdapterForActivity adapter = AdapterBuilder.create((FPCenterMedalActivity) getActivity(), new ItemTypeResolver() {
                        @Override
                        public int getItemType(int position) {
                            return 0;
                        }
                    })
                            .a(mData)
                            .a(0, FPCenterAchievementMedalHolder.class);

                    getAchievementRec().setAdapter(adapter);

                } catch (JSONException e) {
                    // A JSONException from parsing is only printed, and every later step of this
                    // callback is skipped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onBusinessError(int code, String action, JSONObject data) {

            }

            @Override
            public void onCustomAction(JSONObject extra) {

            }
        });
    }

    /**
     * Resets the shared MedalManager and stores the session's medal level before the identity
     * adapter reads it, then starts the medal request.
     */
    private void setupIdentityList() {

        // 先清空MedalManager中的数据
        MedalManager.getInstance().clear();

        MedalManager.setMedalLevel(UserSession.getInstance().getMedalLevel());

        // Uses the same single-type pattern as the achievement grid: type 0 maps to
        // FPCenterIdentityMedalHolder, backed by the MedalManager singleton.
        AdapterForActivity adapter = AdapterBuilder.create((FPCenterMedalActivity) activity, new ItemTypeResolver() {
            @Override
            public int getItemType(int position) {
                return 0;
            }
        })
                .a(MedalManager.getInstance())
                .a(0, FPCenterIdentityMedalHolder.class)
                .e();

        identityRec.setAdapter(adapter);

        try {
            // The response is parsed inside the request's own callback, so this catch covers only
            // what runs before enqueue returns.
            loadMedalList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run once, from the constructor. Every later step reads the views found here, and
     * setupIdentityList, called last, attaches its adapter to a grid configured here.
     */
    private void initViews() {

        avatar = (CircleImageView) rootView.findViewById(R.id.fp_center_medal_avatar);

        nameText = (TextView) rootView.findViewById(R.id.fp_center_medal_name);

        fetchedCount = (TextView) rootView.findViewById(R.id.fp_center_medal_get);

        medalCount = (TextView) rootView.findViewById(R.id.fp_center_medal_all);

        identityRec = (RecyclerView) rootView.findViewById(R.id.fp_center_medal_identity_rec);

        achievementRec = (RecyclerView) rootView.findViewById(R.id.fp_center_medal_achievement_rec);

        // Both grids lay out three columns per row.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        identityRec.setLayoutManager(manager);

        GridLayoutManager manager1 = new GridLayoutManager(context, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        achievementRec.setLayoutManager(manager1);

        initListeners();

        // 设置头像
        ImageLoader.with(context)
                .load(UserSession.getInstance().getAvatarUrl())
                .into(avatar);

        // 设置用户昵称
        nameText.setText(UserSession.getInstance().getNickname());

        // 设置勋章列表
        setupIdentityList();

    }

    private void initListeners() {

    }

    private ArrayList getMedals() {
        return medals;
    }

    private TextView getFetchedCount() {
        return fetchedCount;
    }

    private TextView getMedalCount() {
        return medalCount;
    }

    private Activity getActivity() {
        return activity;
    }

    private RecyclerView getAchievementRec() {
        return achievementRec;
    }

    /**
     * Opens the medal dialog for one medal. medalType is the medal's subtype; the outer loop only
     * checks that it exists among the secondary medals and stops at the first hit. The inner search
     * picks the medal of that subtype whose level is itemType + 1: itemType 1 gives level 2, ... 4 gives 5.
     */
    public void showMedalDialog(int medalType, int itemType) {
        FPMedal temp = null;
        FPMedal temp2 = null;
        for (int i = 0; i < medals.size(); i++) {
            if (medals.get(i).getMedalSubType() == medalType) {
                // Only itemType 1 to 4 match a case. Any other value, like an unknown medalType or
                // an empty medals list, leaves temp null and ends at the early return.
                switch (itemType) {
                    case 1:
                        for (int j = 0; j < medals.size(); j++) {
                            if (medals.get(j).getMedalSubType() == medalType && medals.get(j).getLevel() == 2) {
                                temp = medals.get(j);
                                temp2 = medals.get(j);
                                break;
                            }
                        }

                        break;
                    case 2:
                        for (int j = 0; j < medals.size(); j++) {
                            if (medals.get(j).getMedalSubType() == medalType && medals.get(j).getLevel() == 3) {
                                temp = medals.get(j);
                                temp2 = medals.get(j);
                                break;
                            }
                        }
                        break;
                    case 3:
                        for (int j = 0; j < medals.size(); j++) {
                            if (medals.get(j).getMedalSubType() == medalType && medals.get(j).getLevel() == 4) {
                                temp = medals.get(j);
                                temp2 = medals.get(j);
                                break;
                            }
                        }
                        break;
                    case 4:
                        for (int j = 0; j < medals.size(); j++) {
                            if (medals.get(j).getMedalSubType() == medalType && medals.get(j).getLevel() == 5) {
                                temp = medals.get(j);
                                temp2 = medals.get(j);
                                break;
                            }
                        }
                        break;
                }
                break;
            }
        }
        // No medal of the next level: nothing to show.
        if (temp == null) {
            return;
        }
        Intent it = new Intent(activity, FPCenterMedalDailogActivity.class);
        // medalLeftNum and proCurrent both carry the medal's completion, and medalRightNum and
        // proReach both carry its reach number. For completion 3 of reach 10, the dialog gets 3
        // and 10 twice each.
        it.putExtra("medalUrl", temp.getImageUrl());
        it.putExtra("medalName", temp.getName());
        it.putExtra("medalTips", temp.getReachCon());
        it.putExtra("medalLeftNum", temp2.getCompletion());
        it.putExtra("medalRightNum", temp.getReachNum());
        it.putExtra("proCurrent", temp.getCompletion());
        it.putExtra("proReach", temp.getReachNum());
        activity.startActivity(it);
    }
}
