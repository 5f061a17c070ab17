/*
 * Lets the user view and change their chosen tags: on construction it sets up a vertical list and
 * fetches the full tag catalog plus the current choices in one GET request. The response becomes
 * groups of child tags, with chosen ones flagged, and the groups feed an adapter that calls back
 * into onTagSelected to toggle a tag. tagGroups holds the same group objects as the adapter, so a
 * toggle made through it is what the list redraws. The confirm button joins every selected id into
 * a comma list and posts it, but only after tags have loaded and at least one is selected.
 */
package com.sdk.center;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterUpdateUserMessageActivity;
import com.cyvaza.vip.center.adapter.FPCenterEditTagAdapter;
import com.sdk.fpcenter.ItemGroupBean;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.device.JsonUtils;
import com.sdk.log.Logger;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.profile2.TagItem;
import com.sdk.session.UserSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditTagPresenter implements FPCenterEditTagAdapter.TagSelectListener {
    public FPCenterUpdateUserMessageActivity activity;
    public Context context;
    public View rootView;
    public RecyclerView tagList;
    public TextView confirmButton;

    public FPCenterEditTagAdapter tagAdapter;
    /**
     * Null until the first successful load, which submitSelection relies on to do nothing before
     * the catalog exists; afterwards it holds the same group objects given to the adapter.
     */
    public ArrayList<ItemGroupBean> tagGroups;

    public EditTagPresenter(FPCenterUpdateUserMessageActivity a, Context c, View r) {
        activity = a;
        context = c;
        rootView = r;
        initViews();
    }

    private void initViews() {
        tagList = (RecyclerView) rootView.findViewById(R.id.infomation_lable_rec);
        confirmButton = (TextView) rootView.findViewById(R.id.fp_center_tag_confrim);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tagList.setLayoutManager(layoutManager);

        // The request is asynchronous, so the adapter is attached later, in bindTagGroups; the
        // confirm listener below can fire before that, which the null check in submitSelection
        // covers.
        loadTags();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
    }

    private void submitSelection(){
        if (tagGroups == null) {
            return;
        }
        String selection = "";
        // Walks groups and items in order, appending each selected id and a comma; with ids 3 and
        // 7 selected this builds "3,7,".
        for (int i = 0; i < tagGroups.size(); i++) {
            for(int j=0; j<tagGroups.get(i).getItems().size(); j++){
                if(tagGroups.get(i).getItems().get(j).isSelected()){
                    selection+=tagGroups.get(i).getItems().get(j).getId()+",";
                }
            }
        }
        // selection still refers to the starting literal only when nothing was appended, so this
        // returns when no tag is selected.
        if (selection == ""){
            return;
        }
        // The activity is flagged before the request is sent, whatever the request's result.
        activity.setSignUpdated();
        // The trailing comma is cut, so "3,7," is sent as labels=3,7; only success reports back,
        // with a toast, and a failure shows nothing.
        RequestFactory.postRequest().setRequestDesc("更新引力签").setUrl(EncodedText.getText()+"/user/updateGravitation")
                .bind(activity).addCommonParams().addParam("labels",selection.substring(0,selection.length()-1))
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onSuccess(int code, JSONObject response, JSONObject dataZone) {
                        activity.showToast("保存成功",1);
                    }

                    @Override
                    public void onFailure(int code, String message, JSONObject response) {

                    }

                    @Override
                    public void onRawResponse(JSONObject multiDataZone) {

                    }
                });
    }

    public void loadTags() {
        // Asks for the current user's tags; "all" holds the grouped catalog and "get" the chosen
        // entries, both read from the top-level response rather than dataZone.
        RequestFactory.getRequest().bind(activity).setRequestDesc("获取引力签").setUrl(EncodedText.getText()+"/user/gravitation")
                .addParam("toUserId",UserSession.getInstance().getUserId()).addCommonParams().send(new ActionDispatchHandler() {
            @Override
            public void onSuccess(int code, JSONObject response, JSONObject dataZone) {
                JSONArray jSONArray = JsonUtils.getJSONArray(response, "all");
                JSONArray jSONArray2 = JsonUtils.getJSONArray(response, "get");
                // A malformed catalog entry aborts the whole bind, so no adapter is set and
                // tagGroups keeps its previous value.
                try {
                    bindTagGroups(jSONArray,jSONArray2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int code, String message, JSONObject response) {

            }

            @Override
            public void onRawResponse(JSONObject multiDataZone) {

            }
        });
    }

    /**
     * Turns each catalog entry into a group named by its "name" and filled from its "list", then
     * hands the groups to the other overload, which marks choices and attaches the adapter.
     */
    private void bindTagGroups(JSONArray datingTag, JSONArray datingChooseTag) throws JSONException {
        ArrayList<ItemGroupBean> temp = new ArrayList<ItemGroupBean>();

        for (int i = 0; i < datingTag.length(); i++) {
            ItemGroupBean group = new ItemGroupBean();
            JSONObject group_object = datingTag.getJSONObject(i);
            Logger.debug("chrn", JsonUtils.getString("name", datingTag.getJSONObject(i)));
            group.setName(JsonUtils.getString("name", datingTag.getJSONObject(i)));
            JSONArray group_list = JsonUtils.getJSONArray(group_object, "list");
            group.setItems(parseTagItems(group_list));
            temp.add(group);
        }
        bindTagGroups(temp,datingChooseTag);
    }

    /**
     * Keeps only entries whose gravityParentId is non-zero, so an entry with parent 0 is dropped;
     * each kept item starts unselected with its id, name, type and parent copied over.
     */
    private ArrayList<TagItem> parseTagItems(JSONArray array) throws JSONException {
        ArrayList<TagItem> retArray = new ArrayList<TagItem>();
        for (int i = 0; i < array.length(); i++) {
            TagItem item = new TagItem();
            JSONObject object = array.getJSONObject(i);
            if(JsonUtils.getInt("gravityParentId", object) != 0)
            {
                item.setId(JsonUtils.getInt("id", object));
                item.setName(JsonUtils.getString("gravityName", object));
                item.setType(JsonUtils.getInt("gravityType", object));
                item.setParentId(JsonUtils.getInt("gravityParentId", object));
                item.setSelected(false);
                retArray.add(item);
            }
        }
        return retArray;
    }

    /**
     * For each chosen entry, flags every item in every group whose id equals its gravityId; a
     * duplicate id just sets the flag again, and an unreadable entry is skipped without stopping
     * the rest.
     */
    private void bindTagGroups(ArrayList<ItemGroupBean> temp, JSONArray datingChooseTag) {
        tagGroups = new ArrayList<ItemGroupBean>();
        for (int i = 0; i < datingChooseTag.length(); i++) {
            try {
                int tempId = JsonUtils.getInt("gravityId", datingChooseTag.getJSONObject(i));
                for(int j = 0; j < temp.size(); j++)
                {
                    ArrayList<TagItem> tempItems = temp.get(j).getItems();
                    for(int n = 0; n < tempItems.size(); n++)
                    {
                        if(tempId == tempItems.get(n).getId())
                        {
                            tempItems.get(n).setSelected(true);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // tagGroups is a new list but holds the same group objects as temp, so toggles made
        // through it show up in the adapter.
        tagGroups.addAll(temp);

        tagAdapter = new FPCenterEditTagAdapter(temp, context, this);
        tagList.setAdapter(tagAdapter);
    }

    @Override
    public void onTagSelected(int g, int i) {
        // Flips the selection of item i in group g and redraws the whole list; indices outside the
        // lists change nothing.
        for (int n = 0; n < tagGroups.size(); n++) {
            if (n == g) {
                for (int m = 0; m < tagGroups.get(n).getItems().size(); m++) {
                    if (i == m) {
                        if(tagGroups.get(n).getItems().get(m).isSelected()){
                            tagGroups.get(n).getItems().get(m).setSelected(false);
                        }else {
                            tagGroups.get(n).getItems().get(m).setSelected(true);
                        }
                    }
                }
            }
        }
        tagAdapter.notifyDataSetChanged();
    }
}
