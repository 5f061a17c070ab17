/*
 * Drives a picture-and-text post editor. It binds a text input, a character counter, a
 * three-column picture grid and an add/switch button, all backed by the shared VoteStore list that
 * the grid adapter reads. That list mixes picture entries (type 2) with a '+' entry (type 1);
 * refreshGrid, ensureAddButton and setPictures add or drop the '+' so the grid shows up to nine
 * pictures. handleExit saves a draft as JSON in KvStorage under "pictureContentValue", and
 * initViews restores it. publish checks the text and uploads each picture, and submitPost sends
 * the post once every upload has reported success.
 */
package com.sdk.publish2;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.publish.FPTalkPublishContentPictureTicketActivity;
import com.cyvaza.vip.talk.publish.holder.FPTalkPublishPictureContentHolder;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.device.FileUtils;
import com.sdk.device.JsonUtils;
import com.sdk.imagepicker.StringUtils;
import com.sdk.dialog.CommonDoubleDialog;
import com.sdk.itemtype.ItemTypeResolver;
import com.sdk.store.VoteStore;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.storage.KvStorage;
import com.sdk.talk2.PublishImageBean;
import com.sdk.upload.PictureUploadCallback;
import com.sdk.upload.PictureUploader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkPicturePublisher {

    public ABUniversalActivity activity;
    public View rootView;
    public Context context;

    public RecyclerView.Adapter pictureAdapter;
    public EditText contentInput;
    public TextView countText;
    public RecyclerView pictureList;
    public LinearLayout addButtonLayout;

    /**
     * Trimmed copy of the input, kept current by the text watcher; starting as an empty string
     * lets the emptiness checks in publish and handleExit work before any typing.
     */
    public String contentText = "";
    // pictures whose upload has not come back yet
    public int pendingUploads;

    /**
     * 构造方法
     *
     * @param activity 所在Activity实例
     * @param rootView 当前fragment根布局
     */
    public TalkPicturePublisher(ABUniversalActivity activity, View rootView, Context context) {
        this.activity = activity;
        this.rootView = rootView;
        this.context = context;
        // initViews runs inside the constructor, so once construction returns every view field and
        // pictureAdapter is set and any saved draft is already loaded into VoteStore.
        initViews();
    }

    /**
     * 绑定监听器用于处理事件
     */
    private void bindListeners() {
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // 当前文本框中的内容 方便上屏和发布
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both values use the trimmed text, so leading and trailing spaces count neither
                // toward the counter nor toward the 10-character minimum in publish.
                contentText = s.toString().trim();
                // The counter shows the trimmed length over a fixed 150, for example "  hello "
                // shows 5/150.
                countText.setText(s.toString().trim().length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 1 or less is treated as no pictures (only the '+' entry), so with no
                // text the editor switches straight to the ticket editor; otherwise handleExit(2)
                // offers to save a draft first.
                if (StringUtils.isEmpty(contentText)
                        && VoteStore.getInstance().getCount() <= 1) {
                    Intent intent = new Intent(context, FPTalkPublishContentPictureTicketActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    handleExit(2);
                }
            }
        });
    }

    /**
     * Builds the body JSON from the uploaded URLs in VoteStore and posts it; publish calls it
     * directly when there are no pictures, or from the upload callback that brings pendingUploads
     * to zero.
     */
    private void submitPost() {
        JSONObject contentObj = new JSONObject();
        JSONArray pictureArr = new JSONArray();

        // With a count of 1 or less the picture loop is skipped, so pictures is sent as an empty
        // array; votes is always sent empty.
        if (VoteStore.getInstance().getCount() > 1) {
            // index counts only picture entries, so it is the picture's position in the post
            // rather than its list position: for ['+', A, B], A gets index 0 and B gets 1.
            int index = 0;
            for (int i = 0; i < VoteStore.getInstance().getCount(); i++) {
                if (VoteStore.getInstance().get(i).getType() == 2) {
                    JSONObject po = new JSONObject();

                    try {
                        // url is the server URL stored by onUploadSuccess, not the local path, and
                        // width is taken from getWeight.
                        po.put("url", VoteStore.getInstance().get(i).getUrl());
                        po.put("width", VoteStore.getInstance().get(i).getWeight());
                        po.put("height", VoteStore.getInstance().get(i).getHeight());
                        po.put("index", index);
                        index++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    pictureArr.put(po);
                }
            }
        }

        try {
            contentObj.put("pictures", pictureArr);
            contentObj.put("votes", new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // title is always empty. The text goes in content and the picture JSON in body.
        // activity.dismissLoading() runs on both outcomes, but the editor only closes on success.
        RequestFactory.postRequest()
                .create()
                .setUrl(EncodedText.getText() + "/say/publish")
                .setRequestDesc("发布泡泡图文")
                .addParam("title", "")
                .addParam("content", contentText)
                .addParam("body", contentObj.toString())
                .bind(activity)
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int businessCode, JSONObject json, JSONObject businessData) {
                        activity.dismissLoading();
                        // Clearing the draft key on success stops initViews from restoring this
                        // post the next time the editor opens.
                        KvStorage.getInstance().remove("pictureContentValue");
                        activity.finish();
                    }

                    @Override
                    public void onBusinessError(int businessCode, String errorMessage, JSONObject businessData) {
                        activity.dismissLoading();
                    }

                    @Override
                    public void onCustomAction(JSONObject json) {
                    }
                });
    }

    /**
     * Inserts a '+' entry at the front when the first entry is a picture, so the grid again offers
     * adding after a removal; it reads index 0, so the list must not be empty when this runs.
     */
    public void ensureAddButton() {
        if (VoteStore.getInstance().getList().get(0).getType() == 2) {
            PublishImageBean pb = new PublishImageBean();
            pb.setImageId(R.drawable.fp_talk_publish_add);
            pb.setType(1);
            VoteStore.getInstance().getList().add(0, pb);
        }

        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * 再清单中添加一个按钮
     */
    private void addAddButton() {
        // Appends rather than inserts, so the '+' lands first only when the list is empty, which
        // restoreDraft checks before calling this.
        PublishImageBean pb = new PublishImageBean();
        pb.setImageId(R.drawable.fp_talk_publish_add);
        pb.setType(1);
        VoteStore.getInstance().add(pb);

        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化界面控件 并为控件绑定数据源和监听器
     */
    private void initViews() {
        // 文字输入框
        contentInput = rootView.findViewById(R.id.fp_talk_publish_fragment_one_input);
        // 字数显示
        countText = rootView.findViewById(R.id.fp_talk_publish_fragment_one_input_num);
        // 图片一览
        pictureList = rootView.findViewById(R.id.fp_talk_publish_fragment_one_rec);
        addButtonLayout = rootView.findViewById(R.id.fp_talk_publish_fragment_one_lin);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        pictureList.setLayoutManager(gridLayoutManager);

        // Listeners are bound before the draft is restored, so setText in restoreDraft fires the
        // watcher and the counter shows the draft's length.
        bindListeners();

        String localPictureDraft =
                KvStorage.getInstance().getString("pictureContentValue").trim();

        // Every position maps to item type 0, so each entry, '+' or picture, is drawn by
        // FPTalkPublishPictureContentHolder.
        pictureAdapter = AdapterBuilder.create(activity, new ItemTypeResolver() {
            @Override
            public int getItemType(int position) {
                return 0;
            }
        })
                .setDataSource(VoteStore.getInstance())
                .registerHolder(0, FPTalkPublishPictureContentHolder.class)
                .build();

        // The adapter must be set before addAddButton or restoreDraft runs, because both call
        // pictureAdapter.notifyDataSetChanged.
        pictureList.setAdapter(pictureAdapter);

        if (StringUtils.isEmpty(localPictureDraft)) {
            // 新建文稿
            addAddButton();
        } else {
            try {
                JSONObject pictureDraft = new JSONObject(localPictureDraft);
                // 读取本地图文草稿
                restoreDraft(pictureDraft);
            } catch (JSONException e) {
                // A draft that is not valid JSON is only logged, and nothing is added to the list
                // here.
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新图片一览
     */
    public void refreshGrid() {
        // Ten entries means the '+' plus nine pictures, so the entry at index 0, where the '+' is
        // expected, is removed: '+' plus 4 pictures and 5 new ones gives 10, leaving 9 pictures.
        if (VoteStore.getInstance().getCount() == 10) {
            // 如果是九张图片 那么就把 '+'号删掉
            VoteStore.getInstance().remove(0);
        }

        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * 设置本地选择的图片
     *
     * @param pictures 要放的图片清单
     */
    public void setPictures(List<PublishImageBean> pictures) {
        // 九张图片时先清空列表 不保留加号
        if (pictures.size() == 9) {
            // Nine picked pictures replace everything in the store, so any pictures already listed
            // are dropped along with the '+'.
            VoteStore.getInstance().clear();
            VoteStore.getInstance().addAll(pictures);
            pictureAdapter.notifyDataSetChanged();
        } else {
            // Smaller batches are appended after the existing entries, and refreshGrid drops the
            // '+' if the total reaches ten.
            VoteStore.getInstance().addAll(pictures);
            refreshGrid();
        }
    }

    /**
     * 点击返回之后 是否保存草稿
     *
     * @param flag 1 表示直接退出 其他值表示退出后跳转到 FPTalkPublishContentPictureTicketActivity
     */
    public void handleExit(final int flag) {
        // Same emptiness test as the add button: with no text and at most one entry the editor
        // closes with no dialog and any stored draft is left untouched.
        if (StringUtils.isEmpty(contentText)
                && VoteStore.getInstance().getCount() <= 1) {
            // 什么内容都没有 直接返回
            this.activity.finish();
        } else {
            CommonDoubleDialog.show(this.activity, "是否保存草稿?", "离开将不保存编辑内容,是否保存到草稿箱?", "保存", "离开",
                    false, new CommonDoubleDialog.DoubleButtonListener() {
                        @Override
                        public void onConfirm() {
                            // 选择保存按钮以后 保持当前图文内容
                            JSONObject saveObj = new JSONObject();
                            try {
                                // 编辑的内容列表
                                saveObj.put("pictureContentInput", contentText);
                                // 存图片一览的内容
                                JSONArray pictureArr = new JSONArray();

                                // When the first entry is the '+', a type-1 marker is saved first
                                // and then the pictures from index 1; otherwise every entry is
                                // saved as a picture.
                                if (VoteStore.getInstance().getList().get(0).getType() == 1) {
                                    JSONObject po = new JSONObject();
                                    po.put("type", 1);
                                    pictureArr.put(po);

                                    if (VoteStore.getInstance().getList().size() > 1) {
                                        for (int i = 1; i < VoteStore.getInstance().getList().size(); i++) {
                                            JSONObject pbo = new JSONObject();
                                            pbo.put("weight",
                                                    VoteStore.getInstance().getList().get(i).getWeight());
                                            pbo.put("height",
                                                    VoteStore.getInstance().getList().get(i).getHeight());
                                            // The draft stores the local image path under url,
                                            // which restoreDraft checks with
                                            // FileUtils.isFileExists before re-adding the picture.
                                            pbo.put("url",
                                                    VoteStore.getInstance().getList().get(i).getImagePath());
                                            pbo.put("type", 2);

                                            pictureArr.put(pbo);
                                        }

                                    }
                                } else {
                                    for (int i = 0; i < VoteStore.getInstance().getList().size(); i++) {
                                        JSONObject po = new JSONObject();
                                        po.put("weight",
                                                VoteStore.getInstance().getList().get(i).getWeight());
                                        po.put("height",
                                                VoteStore.getInstance().getList().get(i).getHeight());
                                        po.put("url",
                                                VoteStore.getInstance().getList().get(i).getImagePath());
                                        po.put("type", 2);

                                        pictureArr.put(po);
                                    }
                                }

                                saveObj.put("picture", pictureArr);

                                // 存储草稿
                                KvStorage.getInstance().putString("pictureContentValue", saveObj.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The draft is written before the screen changes, so the flag only
                            // decides whether the ticket editor opens.
                            if (flag == 1) {
                                activity.finish();
                            } else {
                                Intent intent = new Intent(context, FPTalkPublishContentPictureTicketActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }

                        @Override
                        public void onCancel() {
                            // Choosing to leave deletes any saved draft on both paths, so the next
                            // open starts a new post.
                            if (flag == 1) {
                                // 选择不保存按钮以后 先把草稿删了吧
                                KvStorage.getInstance().remove("pictureContentValue");
                                activity.finish();
                            } else {
                                // 删除草稿
                                KvStorage.getInstance().remove("pictureContentValue");
                                Intent intent = new Intent(context, FPTalkPublishContentPictureTicketActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }
                    });
        }
    }

    /**
     * 删除某个位置的图片
     *
     * @param location 位置
     */
    public void removePicture(int location) {
        // Removes the entry at location, then ensureAddButton puts a '+' back at the front
        // whenever a picture ends up first, for example after removing one of nine pictures that
        // had no '+'.
        VoteStore.getInstance().remove(location);
        ensureAddButton();
    }

    /**
     * 读取本地草稿并设置到界面上
     *
     * @param pictureDraft 草稿实例
     */
    private void restoreDraft(JSONObject pictureDraft) {
        // 草稿中的文字内容
        String contentInputBegin = JsonUtils.getString("pictureContentInput", pictureDraft);
        // 草稿中的图片列表
        JSONArray pictures = JsonUtils.getJSONArray(pictureDraft, "picture");

        for (int i = 0; i < pictures.length(); i++) {
            try {
                JSONObject pictureObj = pictures.getJSONObject(i);

                // type 为 1 表示加号按钮 否则为图片
                if (JsonUtils.getInt("type", pictureObj) == 1) {
                    PublishImageBean pb = new PublishImageBean();
                    pb.setImageId(R.drawable.fp_talk_publish_add);
                    pb.setType(1);
                    VoteStore.getInstance().add(pb);
                } else if (FileUtils.isFileExists(JsonUtils.getString("url", pictureObj))) {
                    PublishImageBean pb = new PublishImageBean();
                    pb.setImagePath(JsonUtils.getString("url", pictureObj));
                    pb.setWeight(JsonUtils.getInt("weight", pictureObj));
                    pb.setHeight(JsonUtils.getInt("height", pictureObj));
                    pb.setType(2);
                    VoteStore.getInstance().add(pb);
                }

                // setText fires the watcher, which already updates contentText and the counter;
                // the draft text was saved trimmed, so the assignment below keeps the same value.
                if (!StringUtils.isEmpty(contentInputBegin)) {
                    contentInput.setText(contentInputBegin);
                    this.contentText = contentInputBegin;
                }

                pictureAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Afterwards an empty list gets a '+', and a list under nine entries gets one at the front
        // if it starts with a picture; for example ['+', A, B] saved with B's file deleted comes
        // back as ['+', A] and is left as is.
        if (VoteStore.getInstance().getCount() == 0) {
            addAddButton();
        } else if (VoteStore.getInstance().getCount() < 9) {
            ensureAddButton();
        }

    }

    /**
     * 发布按钮点击事件的处理方法
     */
    public void publish() {
        // count includes the '+' entry, so the count > 1 test below means at least one picture in
        // the usual layout.
        final int count = VoteStore.getInstance().getCount();

        // Non-empty text shorter than 10 trimmed characters is rejected before any upload starts.
        if (!StringUtils.isEmpty(contentText) && contentText.length() < 10) {
            activity.showToast("请至少输入10个字内容", 0);
            return;
        }

        // Empty text is always rejected, with or without pictures.
        if (StringUtils.isEmpty(contentText)) {
            activity.showToast("请任意填写一项哦！", 0);
        } else {
            if (count > 1) {
                activity.showLoading();
                // Each picture starts its own upload. A success stores the returned URL on that
                // entry, and the last one to come back calls submitPost, which sends them all.
                pendingUploads = 0;
                // All pictures are counted before any upload starts, so an early callback cannot
                // bring pendingUploads to zero while other uploads are still outstanding.
                for (PublishImageBean bean : VoteStore.getInstance().getList()) {
                    if (bean.getType() == 2) {
                        pendingUploads++;
                    }
                }
                for (int i = 0; i < count; i++) {
                    if (VoteStore.getInstance().get(i).getType() == 2) {
                        // imageIndex captures the list position, so each callback writes its URL
                        // into the matching entry; the list must not be reordered while uploads
                        // run.
                        final int imageIndex = i;

                        PictureUploadCallback uploadCallback =
                                new PictureUploadCallback() {

                                    @Override
                                    public void onUploadFailed(String error) {
                                        super.onUploadFailed(error);
                                        // A failure hides the loader and shows the error but does
                                        // not decrement pendingUploads, so this batch does not
                                        // reach submitPost.
                                        TalkPicturePublisher.this.activity.dismissLoading();
                                        TalkPicturePublisher.this.activity.showToast(error, 0);
                                    }

                                    @Override
                                    public void onUploadSuccess(String url) {
                                        VoteStore.getInstance().get(imageIndex).setUrl(url);

                                        // Only the last upload to succeed calls submitPost.
                                        pendingUploads--;
                                        if (pendingUploads == 0) {
                                            submitPost();
                                        }
                                    }
                                }.setActivity(activity)
                                        .setDesc("泡泡图片发布")
                                        .setFilePath(VoteStore.getInstance().get(i).getImagePath());

                        PictureUploader uploader = new PictureUploader();
                        uploader.upload(uploadCallback);
                    }
                }
            } else {
                // With at most the '+' entry, the post is sent at once with an empty picture
                // array.
                submitPost();
            }
        }
    }

}
