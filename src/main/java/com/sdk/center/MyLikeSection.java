/*
 * Lists the users returned by the like-relation request in a vertical RecyclerView. Construction
 * looks up the list, sets its layout manager and starts the request. The success callback rebuilds
 * the shared ShopDao singleton from the response's "list" array, one UserBriefBean per entry, and
 * attaches a new adapter backed by it. refresh only re-notifies that adapter, so callers must
 * change ShopDao themselves first.
 */
package com.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterMyLikeActivity;
import com.cyvaza.vip.center.holder.FPCenterMyLikeHolder;

import com.sdk.adapter.AdapterBuilder;
import com.sdk.fpcenter.UserBriefBean;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.manager.ShopDao;
import com.sdk.http.HttpRequest;
import com.sdk.itemtype.ItemTypeResolver;
import com.sdk.device.JsonUtils;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLikeSection {

    public Activity activity;
    public Context context;
    public View rootView;

    public RecyclerView likeRec;
    /**
     * Null until the first successful response. refresh dereferences it, so calling refresh
     * earlier throws NullPointerException.
     */
    public RecyclerView.Adapter adapter;

    /**
     * The activity must be an FPCenterMyLikeActivity, since the callback builds the adapter with a
     * cast to it; with any other activity, the cast fails when the response arrives.
     */
    public MyLikeSection(View rootView, Activity activity, Context context) {
        this.rootView = rootView;
        this.activity = activity;
        this.context = context;

        initLikeRec();
    }

    private void loadLikeList() {

        // Clearing before the request means ShopDao holds no entries while the request is pending.
        ShopDao.getInstance().clear();

        IntentFilter filter = new IntentFilter("com.cyvaza.vip.fate.like.change");

        // The parameters are fixed strings, so every call asks for the same relation list.
        HttpRequest httpRequest = (HttpRequest) RequestFactory.getRequest()
                .setDescription("获取喜欢我的")
                .setContext(activity)
                .setUrl(EncodedText.getText() + "/relation/userLikeRelation")
                .build()
                .addParam("relationType", "2")
                .addParam("direction", "0");

        httpRequest.enqueue(new ActionDispatchHandler() {
            @Override
            public void onBusinessSuccess(int code, JSONObject data, JSONObject extra) {
                JSONArray data_ = JsonUtils.getJSONArray(data, "list");

                // Cleared again on success so the list holds only this response, even if another
                // caller added entries to the shared ShopDao while the request was in flight.
                ShopDao.getInstance().clear();

                for (int i = 0; i < data_.length(); i++) {
                    UserBriefBean bean = new UserBriefBean();
                    // The try is per item, so one malformed entry is skipped and the rest are
                    // still added. Note the keys "sex", "cityid" and "provinceid", which feed
                    // setSex, setCityId and setProvinceId.
                    try {
                        JSONObject temp = data_.getJSONObject(i);
                        bean.setUid(JsonUtils.getString("uid", temp));
                        bean.setMonologue(JsonUtils.getString("monologue", temp));
                        bean.setNickName(JsonUtils.getString("nickName", temp));
                        bean.setLevel(JsonUtils.getInt("level", temp));
                        bean.setSex(JsonUtils.getInt("sex", temp));
                        bean.setPhoto(JsonUtils.getString("photo", temp));
                        bean.setLikeStatus(JsonUtils.getInt("likeStatus", temp));
                        bean.setCityId(JsonUtils.getInt("cityid", temp));
                        bean.setProvinceId(JsonUtils.getInt("provinceid", temp));
                        bean.setAge(JsonUtils.getInt("age", temp));
                        bean.setStatus(JsonUtils.getInt("status", temp));
                        bean.setProvinceName(JsonUtils.getString("provinceName", temp));
                        bean.setCityName(JsonUtils.getString("cityName", temp));

                        ShopDao.getInstance().add(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A fresh adapter is created and stored on each success. Every position resolves
                // to type 0 and so to FPCenterMyLikeHolder.
                adapter = AdapterBuilder.create((FPCenterMyLikeActivity) activity, new ItemTypeResolver() {
                    @Override
                    public int getItemType(int i) {
                        return 0;
                    }
                })
                        .a(ShopDao.getInstance())
                        .a(0, FPCenterMyLikeHolder.class);

                getLikeRec().setAdapter(adapter);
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
     * The RecyclerView gets its vertical layout manager before the request starts, so the adapter
     * set later in the callback can lay out items straight away.
     */
    private void initLikeRec() {
        likeRec = (RecyclerView) rootView.findViewById(R.id.fp_center_mylike_rec);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        likeRec.setLayoutManager(manager);

        loadLikeList();
    }

    private RecyclerView getLikeRec() {
        return likeRec;
    }

    /**
     * Only re-notifies the stored adapter; it makes no request.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
