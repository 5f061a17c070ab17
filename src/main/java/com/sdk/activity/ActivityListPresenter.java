/*
 * Loads the signed-in user's activity list from the server and shows it in a vertical RecyclerView
 * on the given root view. The constructor binds the views and starts the request straight away. On
 * business success, the JSON array is turned into ChatInfo items, wrapped in a LiveControlView,
 * and handed to an adapter that renders every row with FPFrameworkActionHolder. The back button
 * finishes the hosting activity.
 */
package com.sdk.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.action.FPFrameworkActionActicity;
import com.cyvaza.vip.framework.action.holder.FPFrameworkActionHolder;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.bean.ChatInfo;
import com.sdk.device.DateUtils;
import com.sdk.device.JsonUtils;
import com.sdk.adapter.BaseLiveAdapterHolder;
import com.sdk.http.HttpRequest;
import com.sdk.itemtype.ItemTypeResolver;
import com.sdk.livecontrol.LiveControlView;
import com.sdk.log.Logger;
import com.sdk.request.RequestFactory;
import com.sdk.session.UserSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListPresenter {

    public FPFrameworkActionActicity activity;
    public RecyclerView recyclerView;
    public View rootView;

    public RecyclerView.Adapter adapter;

    /**
     * Construction has side effects: views are looked up on rootView and the network request is
     * sent before the constructor returns.
     */
    public ActivityListPresenter(FPFrameworkActionActicity activity, View rootView) {

        this.activity = activity;
        this.rootView = rootView;
        initViews();
    }

    private void initViews() {
        rootView.findViewById(R.id.fp_framework_action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // The RecyclerView and its layout manager are set up before loadActivities runs, so the
        // adapter attached later in the success callback finds a layout manager already in place.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fp_frameworl_action_rec);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        loadActivities();
    }

    /**
     * Posts the current uid from UserSession. The list is filled only in onBusinessSuccess,
     * because the custom-action and error callbacks are empty and leave the RecyclerView without
     * an adapter.
     */
    private void loadActivities() {
        ((HttpRequest) RequestFactory.postRequest()
                .bind(activity)
                .setRequestDesc("请求活动列表")
                .setUrl("https://api.app.example/luck-gateway/luck-user/activities/sign/get_activities_list")
                .addParam("uid",UserSession.getInstance().getUid()))
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int code, JSONObject jsonObject, JSONObject obj) {
                        // parseActivityList returns null for an empty "activitiesLists" array, and
                        // that null is passed unchanged to setData.
                        ArrayList<ChatInfo> activities = parseActivityList(JsonUtils.getJSONArray(jsonObject, "activitiesLists"));
                        BaseLiveAdapterHolder activityListItem = new LiveControlView();
                        activityListItem.setData(activities);

                        // The resolver maps every item type to 0, which is the only type
                        // registered below, so every row uses FPFrameworkActionHolder.
                        adapter = AdapterBuilder.create(activity, new ItemTypeResolver() {
                            @Override
                            public int getItemType(int type) {
                                return 0;
                            }
                        }).bindData(activityListItem).registerHolder(0, FPFrameworkActionHolder.class).build();

                        Logger.debug("dev",activityListItem.getSize()+"---");
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onCustomAction(JSONObject jsonObject) { }

                    @Override
                    public void onBusinessError(int errorCode, String message, JSONObject jsonObject) { }
                });
    }

    /**
     * Maps each array entry onto ChatInfo fields as follows: picUrl to name, hdId to count, hdName
     * to content, addressName to title, hdTime to time, hdUrl to extra, and picUrlList to
     * imageUrls. An entry that throws JSONException has its stack trace printed and is left out,
     * while the rest are still parsed.
     */
    private ArrayList<ChatInfo> parseActivityList(JSONArray activities) {
        if (activities.length() == 0) {
            return null;
        }

        ArrayList<ChatInfo> list = new ArrayList<ChatInfo>();

        for(int i = 0; i<activities.length(); i++) {

            try {
                ChatInfo ai = new ChatInfo();
                JSONObject jo=activities.getJSONObject(i);
                ai.setName(JsonUtils.getString("picUrl", jo));
                ai.setCount(JsonUtils.getInt("hdId",jo));
                ai.setContent(JsonUtils.getString("hdName",jo));
                ai.setTitle(JsonUtils.getString("addressName",jo));
                // hdTime is multiplied by 1000 before formatting, so it is read as seconds. For
                // example, 60 becomes 60000 ms and is then formatted as "yyyy-MM-dd HH:mm".
                ai.setTime(DateUtils.formatDate((long) JsonUtils.getLong("hdTime",jo)*1000,"yyyy-MM-dd HH:mm"));

                ai.setExtra(JsonUtils.getString("hdUrl",jo));
                JSONArray imageArr = JsonUtils.getJSONArray(jo, "picUrlList");
                ArrayList<String> urlList = new ArrayList<String>();
                for(int j = 0;j<imageArr.length();j++){
                    // A JSONException from any single image URL lands in the outer catch, so the
                    // whole entry is dropped rather than just that URL.
                    urlList.add(imageArr.getString(j));
                }
                ai.setImageUrls(urlList);

                list.add(ai);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
