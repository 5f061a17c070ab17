/*
 * Loads and shows the user's blacklist. The constructor finds the RecyclerView, gives it a
 * vertical linear layout and sends a silent GET to the relation endpoint with relationType 4 and
 * direction 0. On success the shared ProfileDao singleton is cleared and refilled with one
 * LikeMeBean per list entry. Only then is an adapter built over that singleton and attached, so
 * adapter stays null until the first successful response. removeItem edits the same singleton and
 * refreshes the adapter; business errors and custom actions are ignored.
 */
package com.sdk.center;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterBlackListActivity;
import com.cyvaza.vip.center.holder.FPCenterBlackListHolder;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.device.JsonUtils;
import com.sdk.fpcenter.LikeMeBean;
import com.sdk.http.HttpRequest;
import com.sdk.itemtype.ItemTypeResolver;
import com.sdk.manager.ProfileDao;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlackListHelper {

    public RecyclerView recyclerView;

    public FPCenterBlackListActivity activity;

    public View view;

    public Context context;

    /**
     * Null until loadBlackList succeeds; removeItem relies on it being set.
     */
    public RecyclerView.Adapter adapter;


    public BlackListHelper(FPCenterBlackListActivity activity, View view, Context context) {
        this.activity = activity;
        this.view = view;
        this.context = context;

        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) view.findViewById(R.id.fp_center_blacklist_rec);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        loadBlackList();

    }

    /**
     * Removes by position from the shared ProfileDao, which is also the adapter's data source,
     * then redraws every row. Calling it before the first successful load dereferences a null
     * adapter and throws NullPointerException.
     */
    public void removeItem(int i) {
        ProfileDao.getInstance().remove(i);
        adapter.notifyDataSetChanged();
    }

    private void loadBlackList() {
        HttpRequest request = (HttpRequest) RequestFactory.getRequest()
                .setTag("查询黑名单")
                .setUrl(EncodedText.getText()+"/relation/userLikeRelation")
                .addParam("relationType", "4")
                .addParam("direction", "0")
                .bindActivity(activity);

        // Nothing is shown or changed on error, so the list stays unset and adapter stays null
        // when the call fails.
        request.setSilent().send(new ActionDispatchHandler() {
            @Override
            public void onBusinessSuccess(int retcode, JSONObject datas, JSONObject datar) {


                JSONArray unlockListArray = JsonUtils.getJSONArray(datas, "list");

                // Clearing first makes each successful load replace the shared singleton's
                // contents rather than append to them.
                ProfileDao.getInstance().clear();
                for (int i = 0; i < unlockListArray.length(); i++) {

                    LikeMeBean profileOption = new LikeMeBean();


                    // A JSONException on one entry is logged and that entry skipped; the bean is
                    // added only after every field is read, so a partly filled bean never reaches
                    // the list.
                    try {
                        JSONObject jsonObject = unlockListArray.getJSONObject(i);
                        profileOption.setUid(JsonUtils.getString("uid", jsonObject));
                        profileOption.setMonologue(JsonUtils.getString("monologue", jsonObject));
                        profileOption.setNickName(JsonUtils.getString("nickName", jsonObject));
                        profileOption.setLevel(JsonUtils.getInt("level", jsonObject));
                        profileOption.setSex(JsonUtils.getInt("sex", jsonObject));
                        profileOption.setPhoto(JsonUtils.getString("photo", jsonObject));
                        profileOption.setLikeStatus(JsonUtils.getInt("likeStatus", jsonObject));
                        profileOption.setCityId(JsonUtils.getInt("cityid", jsonObject));
                        profileOption.setProvinceId(JsonUtils.getInt("provinceid", jsonObject));
                        profileOption.setAge(JsonUtils.getInt("age", jsonObject));
                        profileOption.setStatus(JsonUtils.getInt("status", jsonObject));
                        profileOption.setProvinceName(JsonUtils.getString("provinceName", jsonObject));
                        profileOption.setCityName(JsonUtils.getString("cityName", jsonObject));
                        ProfileDao.getInstance().add(profileOption);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Every row is view type 0, so all entries use FPCenterBlackListHolder; each
                // successful load builds a fresh adapter.
                adapter = AdapterBuilder.create(getActivity(BlackListHelper.this), new ItemTypeResolver() {
                    @Override
                    public int getItemType(int position) {
                        return 0;
                    }
                })
                        .withDataSource(ProfileDao.getInstance())
                        .register(0, FPCenterBlackListHolder.class);
                // The static accessors read the same fields the assignment above just set.
                getRecyclerView(BlackListHelper.this).setAdapter(getAdapter(BlackListHelper.this));
            }

            @Override
            public void onBusinessError(int retcode, String returnmsg, JSONObject datas) {

            }

            @Override
            public void onCustomAction(JSONObject actlst) {

            }
        });
    }

    public static FPCenterBlackListActivity getActivity(BlackListHelper activity) {
        return activity.activity;
    }

    public static RecyclerView.Adapter getAdapter(BlackListHelper blackListHelper) {
        return blackListHelper.adapter;
    }

    public static RecyclerView getRecyclerView(BlackListHelper blackListHelper) {
        return blackListHelper.recyclerView;
    }

    public static RecyclerView.Adapter setAdapter(BlackListHelper blackListHelper, RecyclerView.Adapter adapter) {
        blackListHelper.adapter = adapter;
        return adapter;
    }
}
