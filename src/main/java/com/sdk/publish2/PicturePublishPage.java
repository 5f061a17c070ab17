/*
 * Drives a picture-and-vote publishing screen. It keeps the title and body text as they are typed,
 * shows pictures from the shared PictureStore list and vote options from the shared TicketStore
 * list, and saves or restores all of it as a JSON draft under one KvStorage key. Publishing goes
 * through validateAndPublish, then uploadPictures, which uploads each real picture (type 2), and
 * then postPublish, which sends one request holding the remote URLs and the option titles. The
 * grid's "add" tile is a type 1 entry kept at index 0 while fewer than nine pictures are held.
 * After every change to either store, the matching adapter must be notified.
 */
package com.sdk.publish2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.publish.holder.FPTalkPublishPictureContentTicketHolder;
import com.cyvaza.vip.talk.publish.holder.FPTalkTicketHolder;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.device.FileUtils;
import com.sdk.device.JsonUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.dialog.CommonDoubleDialog;
import com.sdk.dialog.EditDialog;
import com.sdk.dialog2.TicketChooseDialog;
import com.sdk.http.HttpRequest;
import com.sdk.log.Logger;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.storage.KvStorage;
import com.sdk.store.PictureStore;
import com.sdk.store.TicketStore;
import com.sdk.talk2.PublishImageBean;
import com.sdk.talk2.TalkOptionBean;
import com.sdk.upload.PictureUploadCallback;
import com.sdk.upload.PictureUploader;
import com.sdk.itemtype.ItemTypeResolver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文发布页面
 */
public class PicturePublishPage implements TicketChooseDialog.OptionListener {

    /**
     * Used for the layout managers and the option chooser. showContentInputDialog casts it to
     * ABUniversalActivity, so it must be such an activity for that dialog to open.
     */
    public Context context;

    /**
     * 依赖的Activity
     */
    public ABUniversalActivity activity;

    /**
     * Activity的rootView
     */
    public View rootView;

    //标题编辑框输入的字
    public String title = "";
    /**
     * The title field holds the last accepted trimmed text, which can differ from what the box
     * shows once the 10-character limit is passed.
     */
    public EditText titleEdit;

    //内容编辑框输入的字
    public String content = "";
    /**
     * The content field follows the same rule with a 150-character limit.
     */
    public EditText contentEdit;
    /**
     * Shows the accepted content length as "n/150". It is only updated while the text is within
     * the limit.
     */
    public TextView wordCountText;

    //图片列表
    public RecyclerView pictureRecycler;
    /**
     * Backed by the PictureStore singleton, so any add, remove or clear on that store needs a
     * notifyDataSetChanged call here before the grid reflects it.
     */
    public RecyclerView.Adapter pictureAdapter;
    public GridLayoutManager gridLayoutManager;

    //选项选择器
    public TicketChooseDialog ticketPresenter;
    //下一步按钮
    public LinearLayout nextLayout;
    //选项容器
    public LinearLayout optionParentLayout;
    //选项列表
    public RecyclerView ticketRecycler;
    /**
     * Backed by the TicketStore singleton. Every option change in this class is followed by
     * notifyDataSetChanged on this adapter.
     */
    public RecyclerView.Adapter ticketAdapter;
    public LinearLayoutManager linearLayoutManager;
    //新增选项按钮
    public LinearLayout addOptionLayout;
    //还未上传完的图片数
    public int pendingUploads;



    /**
     * initViews runs at once, so pageView must already contain every view id looked up there.
     * Neither store is cleared here, so draft restore and the placeholder append to whatever the
     * singletons already hold.
     */
    public PicturePublishPage(ABUniversalActivity callBackActivity, View pageView,Context context) {
        this.activity = callBackActivity;
        this.rootView = pageView;
        this.context = context;
        initViews();
    }

    private void initViews() {
        //标题
        titleEdit = rootView.findViewById(R.id.fp_talk_publish_two_edit_title);
        //内容
        contentEdit = rootView.findViewById(R.id.fp_talk_publish_two_input_content);
        //图片列表
        pictureRecycler = rootView.findViewById(R.id.fp_talk_two_publish_rec);
        //下一步
        nextLayout = rootView.findViewById(R.id.fp_talk_publish_two_rela_next);
        //投票容器
        optionParentLayout = rootView.findViewById(R.id.fp_talk_publish_two_option_parent_lin);
        //投票列表
        ticketRecycler = rootView.findViewById(R.id.fp_talk_publish_two_ticket_rec);
        //新增选项
        addOptionLayout = rootView.findViewById(R.id.fp_talk_publish_two_add_option);
        //剩余字数
        wordCountText = rootView.findViewById(R.id.fp_talk_publish_two_input_num);

        // The listeners are attached before the adapters exist. This works because the add-option
        // click only reads ticketAdapter when tapped, which happens after initViews has finished.
        setListeners();


        //设置图片列表adapter
        gridLayoutManager = new GridLayoutManager(context, 3);
        // Three columns, so the nine-picture maximum fills three rows.
        pictureRecycler.setLayoutManager(gridLayoutManager);


        //绑定投票列表
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ticketRecycler.setLayoutManager(linearLayoutManager);
        //绑定选项选择器
        ticketPresenter = new TicketChooseDialog(context,this);

        // The resolver returns type 0 for every position, so one holder class renders both the add
        // tile (type 1) and real pictures (type 2).
        pictureAdapter = AdapterBuilder.create(activity, new ItemTypeResolver() {
            @Override
            public int getItemType(int itemPosition) {
                return 0;
            }
        })//绑定样式
                //绑定数据
                .setData(PictureStore.getInstance())
                //绑定类型
                .addHolder(0, FPTalkPublishPictureContentTicketHolder.class)
                //完成组装
                .build();
        //完成列表的绑定
        pictureRecycler.setAdapter(pictureAdapter);


        //绑定选项
        ticketAdapter = AdapterBuilder.create(activity, new ItemTypeResolver() {
            @Override
            public int getItemType(int itemPosition) {
                return 0;
            }
        })//绑定样式
                //绑定数据
                .setData(TicketStore.getInstance())
                //绑定类型
                .addHolder(0, FPTalkTicketHolder.class)
                //完成组装
                .build();
        // With no option stored, this list starts empty. Its containers are made visible only by
        // onChoose or by restoring a draft that has options.
        ticketRecycler.setAdapter(ticketAdapter);

        //检索本地保存的草稿
        String localValue = KvStorage.getInstance().getString("pictureContentTicketValue");
        //如果有草稿
        if (!StringUtils.isEmpty(localValue)) {
            // A draft that fails to parse is only printed. In that case neither restoreDraft nor
            // addPlaceholderPicture runs, so the grid shows only what PictureStore already held.
            try {
                JSONObject jsonObject = new JSONObject(localValue);
                //填充草稿
                restoreDraft(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //如果没有，那就先添加添加图片图标
        } else {
            //默认添加图片按钮
            addPlaceholderPicture();
        }
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        //标题
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text over 10 characters is not written back, so title keeps its last accepted
                // value. For example, typing a 12th character leaves title at the earlier text of
                // 10 or fewer characters and shows a toast.
                if (s.toString().trim().length() > 10) {
                    activity.showToast("标题最多10个字哦",1);
                } else {
                    title = s.toString().trim();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //内容
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule with 150 characters. When the limit is exceeded, both content and the
                // counter stay at their last accepted values.
                if (s.toString().trim().length() > 150) {
                    activity.showToast("内容最多150个字哦",1);
                } else {
                    content = s.toString().trim();
                    wordCountText.setText(s.toString().trim().length()+"/150");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //下一步
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the option template chooser. The picked index comes back through onChoose.
                ticketPresenter.show();
            }
        });

        //添加选项
        addOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the list at five options. With four options stored, one more blank option
                // is added; with five, only the toast appears.
                if (TicketStore.getInstance().size() < 5) {
                    //增加选项
                    TicketStore.addBlankOptions(1);
                    //刷新列表
                    ticketAdapter.notifyDataSetChanged();
                } else {
                    activity.showToast("最多五个选项哦",1);
                }
            }
        });
    }



    /**
     * 发布
     */
    private void postPublish() {
        //拼接结果对象
        JSONObject jsonObject = new JSONObject();
        //拼接所有图片
        JSONArray pictures = new JSONArray();
        // A size of 1 or less means at most the add tile is present, so pictures stays an empty
        // array. The loop below still checks type, because the tile may or may not sit at index 0.
        if (PictureStore.getInstance().size() > 1) {
            //排除第一个无用的选中状态图片，过滤掉所有type为1的图片类型
            int num = 0;
            for (int i = 0; i < PictureStore.getInstance().size(); i++) {
                // index counts only type 2 entries. For [tile, A, B], A gets index 0 and B gets
                // index 1, not their store positions 1 and 2.
                if (PictureStore.getInstance().get(i).getType() == 2) {
                    JSONObject one = new JSONObject();
                    try {
                        // The URL is the remote one written by the upload callback. The "width"
                        // key is filled from getWeight, while the draft format keeps that value
                        // under "weight".
                        one.put("url", PictureStore.getInstance().get(i).getUrl());
                        one.put("width", PictureStore.getInstance().get(i).getWeight());
                        one.put("height", PictureStore.getInstance().get(i).getHeight());
                        one.put("index", num);
                        num++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pictures.put(one);
                }
            }
        }
        try {
            //图片
            jsonObject.put("pictures", pictures);

            //选项
            JSONArray votes = new JSONArray();
            // Each option's text becomes a vote title. Every vote count is sent as the string "0".
            if (TicketStore.getInstance().size() > 0) {
                for (int i = 0; i < TicketStore.getInstance().size(); i++) {
                    JSONObject one = new JSONObject();
                    one.put("title", TicketStore.getInstance().get(i).getContent());
                    one.put("vote", "0");
                    votes.put(one);
                }
            }
            jsonObject.put("votes", votes);


            //发表文章
            HttpRequest request = RequestFactory
                .createRequest()
                .setUrl(EncodedText.getText() + "/say/publish")
                .setRequestDesc("发布泡泡图文投票")
                .addParam("title", title)
                .addParam("content", content)
                .addParam("body", jsonObject.toString())
                .bindActivity(activity);

                // Three parameters go out: title, content, and body, which is the serialized
                // object holding the pictures and votes arrays.
                request.send(new ActionDispatchHandler() {
                @Override
                public void onSuccess(int errorCode, JSONObject data, JSONObject allData) {
                    // A successful publish deletes the saved draft before closing the page, so the
                    // next opening starts without it.
                    activity.dismissLoading();
                    KvStorage.getInstance().remove("pictureContentTicketValue");
                    activity.finish();
                }

                @Override
                public void onRawResponse(JSONObject allData) {
                }

                @Override
                public void onFailure(int errorCode, String error, JSONObject allData) {
                    // On failure only the loading indicator is removed. The page, the stores and
                    // any saved draft stay as they were, so the user can try again.
                    activity.dismissLoading();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除选项
     */
    public void removeVote(int voteIndex) {
        //删除选项
        TicketStore.getInstance().remove(voteIndex);
        //刷新列表
        ticketAdapter.notifyDataSetChanged();
        //如果最后一个选项被删除了
        if (TicketStore.getInstance().size() == 0) {
            // With no options left, both the option list and the add-option button are hidden.
            // onChoose or a restored draft shows them again.
            optionParentLayout.setVisibility(View.GONE);
            addOptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 确定弹出
     */
    public void confirmExit() {
        //标题、内容、有图片、有选项才需要保存草稿
        if (!StringUtils.isEmpty(title)||
                !StringUtils.isEmpty(content)||
                PictureStore.getInstance().size() > 1||
                TicketStore.getInstance().size() > 0) {
            //弹出对话框
            com.sdk.dialog.CommonDoubleDialog.show(activity, "保存草稿", "是否保存草稿", "确定", "取消", false, new CommonDoubleDialog.DoubleButtonListener() {
                // Runs only when at least one of these holds: the title is non-empty, the content
                // is non-empty, the store has more than one picture entry, or an option exists. It
                // writes the draft whose format restoreDraft reads back, then closes the page.
                @Override
                public void onConfirm() {
                    //保存草稿
                    JSONObject jsonObject = new JSONObject();
                    try {
                        //标题
                        jsonObject.put("title", title);
                        //内容
                        jsonObject.put("content", content);
                        //图片
                        JSONArray jsonArray = new JSONArray();
                        // Reads index 0 without a size check, so PictureStore is expected to hold
                        // at least one entry here. If the tile leads, it is saved as {type:1} and
                        // the remaining entries as type 2. Otherwise every entry is a picture; for
                        // example, nine pictures with no tile give nine type 2 records.
                        if (PictureStore.getInstance().getList().get(0).getType() == 1) {
                            JSONObject one = new JSONObject();
                            one.put("type", 1);
                            jsonArray.put(one);
                            if (PictureStore.getInstance().getList().size() > 1) {
                                for (int i = 1; i < PictureStore.getInstance().getList().size(); i++) {
                                    JSONObject otherJsonObj = new JSONObject();
                                    otherJsonObj.put("weight", PictureStore.getInstance().getList().get(i).getWeight());
                                    otherJsonObj.put("height", PictureStore.getInstance().getList().get(i).getHeight());
                                    // The draft keeps the local image path under "url", not the
                                    // uploaded URL. restoreDraft checks that this path still
                                    // exists as a file.
                                    otherJsonObj.put("url", PictureStore.getInstance().getList().get(i).getImagePath());
                                    otherJsonObj.put("type", 2);
                                    jsonArray.put(otherJsonObj);
                                }
                            }
                        } else {
                            for (int i = 0; i < PictureStore.getInstance().getList().size(); i++) {
                                JSONObject otherJsonObj = new JSONObject();
                                otherJsonObj.put("weight", PictureStore.getInstance().getList().get(i).getWeight());
                                otherJsonObj.put("height", PictureStore.getInstance().getList().get(i).getHeight());
                                otherJsonObj.put("url", PictureStore.getInstance().getList().get(i).getImagePath());
                                otherJsonObj.put("type", 2);
                                jsonArray.put(otherJsonObj);
                            }
                        }
                        jsonObject.put("picture", jsonArray);
                        //选项
                        JSONArray ticketArray = new JSONArray();
                        for (int i = 0; i < TicketStore.getInstance().size(); i++) {
                            JSONObject otherJsonOne = new JSONObject();
                            // Options not yet edited are saved as empty text with the flag false.
                            // On restore they come back as placeholder text and still count as
                            // unedited.
                            if (TicketStore.getInstance().getList().get(i).isEdit()) {
                                otherJsonOne.put("ticketItem", TicketStore.getInstance().getList().get(i).getContent());
                                otherJsonOne.put("ticketItemEdit", true);
                            }else {
                                otherJsonOne.put("ticketItem", "");
                                otherJsonOne.put("ticketItemEdit", false);
                            }
                            ticketArray.put(otherJsonOne);
                        }
                        jsonObject.put("ticket", ticketArray);
                        // Storing under the same key overwrites any earlier draft.
                        KvStorage.getInstance().putString("pictureContentTicketValue", jsonObject.toString());

                        activity.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Declining to save deletes any earlier draft as well, not only the current input.
                @Override
                public void onCancel() {
                    //删除当前的草稿
                    KvStorage.getInstance().remove("pictureContentTicketValue");
                    //退出
                    activity.finish();
                }
            });
        }else {
            // With nothing entered, the page closes without asking and without touching any stored
            // draft.
            activity.finish();
        }
    }




    /**
     * 删除图片
     */
    public void removePicture(int index) {
        // The remaining entries are handed to ensureAddPlaceholder, which puts the tile back at
        // index 0 if a real picture now leads. For example, removing one of nine pictures from a
        // tile-less list gives tile plus eight pictures.
        PictureStore.getInstance().remove(index);
        ensureAddPlaceholder();
    }

    /**
     * 还原草稿
     */
    private void restoreDraft(JSONObject jsonObject) {
        // Fills the fields and both stores from a draft written by confirmExit's save branch.
        // Missing or empty title or content keys leave the current values untouched.
        Logger.debug("chrn", jsonObject.toString());
        //1、解析标题和内容
        String localTitle = JsonUtils.getString("title", jsonObject);
        String localContent = JsonUtils.getString("content", jsonObject);
        if (!StringUtils.isEmpty(localTitle)) {
            title = localTitle;
            // setText fires the title watcher, which sets title again to the trimmed text. The
            // assignment just before it keeps the value the same.
            titleEdit.setText(localTitle);
        }
        if (!StringUtils.isEmpty(localContent)) {
            content = localContent;
            contentEdit.setText(localContent);
        }
        // Both arrays are read through length() below, so JsonUtils must return a non-null array
        // even when a key is missing.
        JSONArray picturesJsonArray = JsonUtils.getJSONArray(jsonObject, "picture");
        JSONArray ticketJsonArray = JsonUtils.getJSONArray(jsonObject, "ticket");
          /*
        2、动态填充图片
         */
        if (picturesJsonArray.length() > 0) {
            for (int i = 0; i < picturesJsonArray.length(); i++) {
                try {
                    // A type 1 record becomes the add tile again. Any other type is treated as a
                    // picture and needs "url", "weight" and "height".
                    if (JsonUtils.getInt("type", picturesJsonArray.getJSONObject(i)) == 1) {
                        PublishImageBean publishImageEntity = new PublishImageBean();
                        publishImageEntity.setImageId(Integer.valueOf(R.drawable.fp_talk_publish_add));
                        publishImageEntity.setType(1);
                        PictureStore.getInstance().add(publishImageEntity);
                    }
                    else {
                        JSONObject pictureJson = picturesJsonArray.getJSONObject(i);
                        // Pictures whose local file no longer exists are dropped silently; the
                        // "add" tile is put back below when that leaves room.
                        if (FileUtils.isFileExists(JsonUtils.getString("url", pictureJson))) {
                            PublishImageBean publishImageEntity = new PublishImageBean();
                            publishImageEntity.setImagePath(JsonUtils.getString("url", pictureJson));
                            publishImageEntity.setWeight(JsonUtils.getInt("weight", pictureJson));
                            publishImageEntity.setHeight(JsonUtils.getInt("height", pictureJson));
                            publishImageEntity.setType(2);
                            PictureStore.getInstance().add(publishImageEntity);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //手动刷新一下列表
            pictureAdapter.notifyDataSetChanged();
        }
        // Restoring no entry at all gets a fresh tile. Fewer than nine entries get the tile only
        // if a real picture leads. Nine entries are left alone, which covers nine restored
        // pictures with no tile.
        if (PictureStore.getInstance().size() == 0) {
            addPlaceholderPicture();
        } else if (PictureStore.getInstance().size() < 9) {
            ensureAddPlaceholder();
        }
           /*
        3、动态填充选项
         */
        if (ticketJsonArray.length() > 0) {
            for (int i = 0; i < ticketJsonArray.length(); i++) {
                try {
                    JSONObject one = ticketJsonArray.getJSONObject(i);
                    // Edited options keep their saved text, so they pass TicketStore.isAllEdited
                    // when publishing.
                    if (JsonUtils.getBoolean("ticketItemEdit", one)) {
                        TalkOptionBean bean = new TalkOptionBean();
                        bean.setEdit(true);
                        bean.setContent(JsonUtils.getString("ticketItem", one));
                        TicketStore.getInstance().add(bean);
                    } else {
                        TalkOptionBean bean = new TalkOptionBean();
                        bean.setEdit(false);
                        // Unedited options show this prompt text but keep edit false, so
                        // validateAndPublish still asks for them to be filled in.
                        bean.setContent("请输入内容");
                        TicketStore.getInstance().add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //显示选项容器
            optionParentLayout.setVisibility(View.VISIBLE);
            // The containers become visible only when the draft held at least one option, which
            // matches removeVote hiding them when none remain.
            addOptionLayout.setVisibility(View.VISIBLE);
            //刷新一下列表
            ticketAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 确保第一个+号按钮一直在
     */
    public void ensureAddPlaceholder() {
        // Only the first entry is checked. A tile elsewhere, or an empty list, is not handled
        // here. This relies on the tile always being kept at index 0.
        if (PictureStore.getInstance().getList().get(0).getType() == 2) {
            PublishImageBean publishImageBean = new PublishImageBean();
            publishImageBean.setImageId(Integer.valueOf(R.drawable.fp_talk_publish_add));
            publishImageBean.setType(1);
            PictureStore.getInstance().getList().add(0, publishImageBean);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the option chooser with the picked template index. The containers are shown before
     * loading, so they are visible even for an index that loads no option.
     */
    @Override
    public void onChoose(int ticketIndex) {
        //显示选项容器
        optionParentLayout.setVisibility(View.VISIBLE);
        addOptionLayout.setVisibility(View.VISIBLE);
        //加载对应的预设选项
        loadOptionTemplates(ticketIndex);
    }

    /**
     * 加载预设选项
     */
    private void loadOptionTemplates(int index) {
        //清空选项
        TicketStore.getInstance().clear();
        // Each pick replaces all current options, including ones already edited. Indexes 1 to 4
        // load a fixed pair of answers.
        if (index == 1) {
            List<String> templates1 = new ArrayList<>();
            templates1.add("赞同");
            templates1.add("反对");
            TicketStore.addOptions(templates1);
        }
        if (index == 2) {
            List<String> templates2 = new ArrayList<>();
            templates2.add("坚持");
            templates2.add("放弃");
            TicketStore.addOptions(templates2);
        }
        if (index == 3) {
            List<String> templates3 = new ArrayList<>();
            templates3.add("应该");
            templates3.add("不应该");
            TicketStore.addOptions(templates3);
        }
        if (index == 4) {
            List<String> templates4 = new ArrayList<>();
            templates4.add("可以");
            templates4.add("不可以");
            TicketStore.addOptions(templates4);
        }
        // Indexes 5 to 8 load blank options, index minus 3 of them: for example 5 gives 2 and 8
        // gives 5, the same cap add-option enforces.
        if (index == 5) {
            TicketStore.addBlankOptions(2);
        }
        if (index == 6) {
            TicketStore.addBlankOptions(3);
        }
        if (index == 7) {
            TicketStore.addBlankOptions(4);
        }
        if (index == 8) {
            TicketStore.addBlankOptions(5);
        }
        // Any index outside 1 to 8 leaves the list empty after the clear. The list is still
        // refreshed.
        ticketAdapter.notifyDataSetChanged();
    }

    /**
     * 设置图片
     */
    public void setPictures(List<PublishImageBean> result) {
        // Exactly nine results replace the whole store, dropping the tile because the grid is
        // full. Smaller batches are appended after the existing entries. For example, tile plus
        // three pictures plus six new ones gives ten entries, and checkPictureLimit then removes
        // the tile at index 0.
        if (result.size() == 9) {
            PictureStore.getInstance().clear();
            PictureStore.getInstance().addAll(result);
            pictureAdapter.notifyDataSetChanged();
        } else {
            PictureStore.getInstance().addAll(result);
            checkPictureLimit();
        }
    }


    /**
     * 验证并发表
     */
    public void validateAndPublish() {
        // The checks run in order and stop at the first failure: title present and at least 3
        // characters, then content present and at least 10 characters. Together with the watchers,
        // that allows 3 to 10 characters of title and 10 to 150 of content.
        if (StringUtils.isEmpty(title)) {
            activity.showToast("请填写标题", 0);
            return;
        }
        if (title.length() < 3) {
            activity.showToast("标题最少三个字", 0);
            return;
        }
        if (StringUtils.isEmpty(content)) {
            activity.showToast("请输入内容", 0);
            return;
        }
        if (content.length() < 10) {
            activity.showToast("内容最少十个字", 0);
            return;
        }
        if (TicketStore.getInstance().size() == 0) {
            // With no options, the user can open the chooser or publish without votes. That second
            // path skips the isAllEdited check, which has nothing to check.
            CommonDoubleDialog.show(activity, "", "添加投票让你的说说更有态度！", "添加投票", "继续发布", false, new CommonDoubleDialog.DoubleButtonListener() {
                @Override
                public void onConfirm() {
                    //选项选择
                    ticketPresenter.show();
                }

                @Override
                public void onCancel() {
                    //直接上传
                    triggerUploadPictures(PicturePublishPage.this);
                }
            });
            return;
        }
        // This check is reached only when at least one option exists, because the empty case
        // returned above.
        if(TicketStore.getInstance().size() > 0){
            //检查选项是否都已经编辑完成
            if(!TicketStore.isAllEdited()){
                activity.showToast("请编辑所有选项", 0);
                return;
            }
        }
        //上传图片
        uploadPictures();
    }

    /**
     * 上传图片
     */
    private void uploadPictures() {
        // Loading is shown before any upload starts. It is dismissed on the first upload failure,
        // or by postPublish's response handlers.
        activity.showLoading();
        if (PictureStore.getInstance().size() > 1) {
            // The counter is filled before any upload starts, so no callback can reach zero early.
            // With three pictures it starts at 3, and only the third success triggers postPublish.
            pendingUploads = 0;
            for (PublishImageBean bean : PictureStore.getInstance().getList()) {
                if (bean.getType() == 2) {
                    pendingUploads++;
                }
            }
            for (int i = 0; i < PictureStore.getInstance().size(); i++) {
                if (PictureStore.getInstance().get(i).getType() == 2) {
                    // The store index is captured for the callback, so the list must not be
                    // reordered or trimmed while uploads are in flight, or the URL lands on the
                    // wrong entry.
                    int position = i;
                    PictureUploadCallback pictureUploadCallback = new PictureUploadCallback() {
                        @Override
                        public void onUploadFailed(String message) {
                            // A failure does not decrement pendingUploads. That round therefore
                            // never reaches zero and never publishes; the user has to start again
                            // through validateAndPublish.
                            super.onUploadFailed(message);
                            PicturePublishPage.this.activity.dismissLoading();
                            PicturePublishPage.this.activity.showToast(message,0);
                        }

                        @Override
                        public void onUploadSuccess(String remoteUrl) {
                            //set到列表中
                            PictureStore.getInstance().get(position).setUrl(remoteUrl);
                            // Publishing is started only from the last upload to come back.
                            // The other callbacks only record their remote URL on the entry they
                            // captured.
                            pendingUploads--;
                            if (pendingUploads == 0) {
                                //发表文章
                                triggerPostPublish(PicturePublishPage.this);
                            }
                        }
                    }.setActivity(activity).setDesc("泡泡图片发布").setFilePath(PictureStore.getInstance().get(i).getImagePath());
                    PictureUploader pictureUploader = new PictureUploader();
                    pictureUploader.upload(pictureUploadCallback);
                }
            }
        } else {
            //直接发表文章
            postPublish();
        }
    }

    /**
     * 检查图片限制
     */
    public void checkPictureLimit() {
        //如果当前选了十个，去除原来的第一个占位图
        if (PictureStore.getInstance().size() == 10) {
            // Ten entries can only arise from a tile plus nine pictures, since setPictures appends
            // after the existing entries. Removing index 0 drops the tile and leaves nine
            // pictures.
            PictureStore.getInstance().remove(0);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Static accessors and triggers expose the page's fields and its private upload and publish
     * steps to callers that hold a page reference.
     */
    public static ABUniversalActivity getActivity(PicturePublishPage page) {
        return page.activity;
    }

    /**
     * 选项内容输入框
     */
    public void showContentInputDialog(int index) {
        // Opened for the option at index. Its confirm step accepts at most 9 characters after
        // trimming.
        EditDialog.show((ABUniversalActivity) context, "请输入内容", "最多9个字哦", "确认", "取消", true, new EditDialog.EditDialogListener() {
            @Override
            public void onConfirm(String editString) {
                if (editString.trim().length() > 9) {
                    activity.showToast("内容超出长度",1);
                } else {
                    // The length check uses the trimmed text, but the untrimmed text is what gets
                    // stored.
                    TicketStore.setOption(index, editString);
                    ticketAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static String getTitle(PicturePublishPage picturePublishPage) {
        return picturePublishPage.title;
    }

    public static String getContent(PicturePublishPage picturePublishPage) {
        return picturePublishPage.content;
    }

    public static TextView getWordCountText(PicturePublishPage picturePublishPage) {
        return picturePublishPage.wordCountText;
    }

    public static TicketChooseDialog getTicketPresenter(PicturePublishPage picturePublishPage) {
        return picturePublishPage.ticketPresenter;
    }

    public static RecyclerView.Adapter getTicketAdapter(PicturePublishPage picturePublishPage) {
        return picturePublishPage.ticketAdapter;
    }

    /**
     * Goes straight to uploading and skips validateAndPublish's title, content and option checks.
     */
    public static void triggerUploadPictures(PicturePublishPage picturePublishPage) {
        picturePublishPage.uploadPictures();
    }

    public static void triggerPostPublish(PicturePublishPage picturePublishPage) {
        picturePublishPage.postPublish();
    }

    /**
     * Assigns without the watcher's 10-character check and without changing the text box, then
     * returns the same string.
     */
    public static String setTitle(PicturePublishPage PicturePublishDialog, String s) {
        PicturePublishDialog.title = s;
        return s;
    }

    /**
     * Same as setTitle, bypassing the 150-character rule and the word counter.
     */
    public static String setContent(PicturePublishPage PicturePublishDialog, String s) {
        PicturePublishDialog.content = s;
        return s;
    }

    /**
     * Used when no draft is stored or a draft restores no entry, so the list always starts with
     * the "add" tile.
     */
    private void addPlaceholderPicture() {
        PublishImageBean publishImageEntity = new PublishImageBean();
        publishImageEntity.setImageId(Integer.valueOf(R.drawable.fp_talk_publish_add));
        publishImageEntity.setType(1);
        PictureStore.getInstance().add(publishImageEntity);
        pictureAdapter.notifyDataSetChanged();
    }
}
