/*
 * Loads and shows the users who liked the current user. The constructor finds the RecyclerView,
 * gives it a vertical linear layout and sends a silent GET with relationType 2 and direction 1.
 * The shared SelectionManager singleton is cleared before the request and again on success,
 * refilled with one LikeMeBean per list entry, then wrapped in a new adapter that shows each entry
 * with FPCenterLikeMeHolder. updateLikeStatus and updateItem change that same singleton and redraw
 * the list, so both need a completed load to have set adapter.
 */
package com.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterLikeMeActivity;
import com.cyvaza.vip.center.holder.FPCenterLikeMeHolder;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.device.JsonUtils;
import com.sdk.fpcenter.LikeMeBean;
import com.sdk.http.HttpRequest;
import com.sdk.itemtype.ItemTypeResolver;
import com.sdk.manager.SelectionManager;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeMeHelper {

    public View view;

    public Activity activity;

    public Context context;
    public RecyclerView recyclerView;

    /**
     * Assigned only inside the success callback; stays null if the request fails.
     */
    public RecyclerView.Adapter adapter;


    public LikeMeHelper(View view, Activity activity, Context context) {
        this.view = view;
        this.activity = activity;
        this.context = context;

        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) view.findViewById(R.id.fp_center_likeme_rec);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        loadLikeMe();
    }

    /**
     * Passes the id and flag to the shared SelectionManager, then redraws all rows; adapter must
     * already be set by a successful load.
     */
    public void updateLikeStatus(String id,boolean isChecked){
        SelectionManager.getInstance().updateSelection(id,isChecked);
        adapter.notifyDataSetChanged();
    }

    private void loadLikeMe() {

        // Clearing before the request empties the shared data even if the request then fails,
        // since the error callback does nothing.
        SelectionManager.getInstance().clear();

        HttpRequest request = (HttpRequest) RequestFactory.getRequest()
                .setTag("获取喜欢我的")
                .bindActivity(activity)
                .setUrl(EncodedText.getText()+"/relation/userLikeRelation")
                .setSilent()
                .addParam("relationType", "2")
                .addParam("direction", "1");
        request.send(new ActionDispatchHandler() {
            @Override
            public void onBusinessSuccess(int i, JSONObject jsonObject, JSONObject jsonObject1) {
                JSONArray unlockListArray = JsonUtils.getJSONArray(jsonObject, "list");
                // Cleared again on success so a reload replaces the entries rather than appending
                // to them.
                SelectionManager.getInstance().clear();
                for (int index = 0; index<unlockListArray.length(); index++) {

                    LikeMeBean profileOption = new LikeMeBean();


                    // A JSONException on one entry is logged and that entry skipped; the bean is
                    // added only after all its fields are read.
                    try {
                        JSONObject jsonObject2 = unlockListArray.getJSONObject(index);
                        profileOption.setUid(JsonUtils.getString("uid", jsonObject2));
                        profileOption.setMonologue(JsonUtils.getString("monologue", jsonObject2));
                        profileOption.setNickName(JsonUtils.getString("nickName", jsonObject2));
                        profileOption.setLevel(JsonUtils.getInt("level", jsonObject2));
                        profileOption.setSex(JsonUtils.getInt("sex", jsonObject2));
                        profileOption.setPhoto(JsonUtils.getString("photo", jsonObject2));
                        profileOption.setLikeStatus(JsonUtils.getInt("likeStatus", jsonObject2));
                        profileOption.setCityId(JsonUtils.getInt("cityid", jsonObject2));
                        profileOption.setProvinceId(JsonUtils.getInt("provinceid", jsonObject2));
                        profileOption.setAge(JsonUtils.getInt("age", jsonObject2));
                        profileOption.setStatus(JsonUtils.getInt("status", jsonObject2));
                        profileOption.setProvinceName(JsonUtils.getString("provinceName", jsonObject2));
                        profileOption.setCityName(JsonUtils.getString("cityName", jsonObject2));
                        SelectionManager.getInstance().add(profileOption);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // The cast requires the stored activity to be an FPCenterLikeMeActivity, or
                // ClassCastException is thrown inside this callback. Every row is view type 0.
                adapter = AdapterBuilder.create((FPCenterLikeMeActivity) getActivity(LikeMeHelper.this), new ItemTypeResolver() {
                    @Override
                    public int getItemType(int position) {
                        return 0;
                    }
                }).withDataSource(SelectionManager.getInstance()).register(0, FPCenterLikeMeHolder.class);
                // Reads back through the static accessors the adapter assigned just above.
                getRecyclerView(LikeMeHelper.this).setAdapter(getAdapter(LikeMeHelper.this));
            }

            @Override
            public void onBusinessError(int i, String s, JSONObject jsonObject) {

            }

            @Override
            public void onCustomAction(JSONObject jsonObject) {

            }
        });

    }

    public static RecyclerView.Adapter getAdapter(LikeMeHelper likeMeHelper) {
        return likeMeHelper.adapter;
    }

    public static Activity getActivity(LikeMeHelper likeMeHelper) {
        return likeMeHelper.activity;
    }

    public static RecyclerView getRecyclerView(LikeMeHelper likeMeHelper) {
        return likeMeHelper.recyclerView;
    }

    public static RecyclerView.Adapter setAdapter(LikeMeHelper likeMeHelper, RecyclerView.Adapter adapter) {
        likeMeHelper.adapter = adapter;
        return adapter;
    }

    /**
     * Only ever sets likeStatus to 1 on the bean at that position in the shared list, then
     * redraws; for example updateItem(0) marks the first loaded entry.
     */
    public void updateItem(int position) {
        SelectionManager.getInstance().getItem(position).setLikeStatus(1);
        adapter.notifyDataSetChanged();
    }
}
