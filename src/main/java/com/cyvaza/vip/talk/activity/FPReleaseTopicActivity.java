/*
 * Builds a topic-publishing form: a title and a body tracked through text watchers, plus an
 * optional list of vote options kept in the TicketStore singleton and shown in a RecyclerView.
 * Choosing a vote type goes through a chooser page (request 1), editing one option through an edit
 * page (request 3), and a missing vote list through a tip page (request 2). onActivityResult
 * handles each of these results only when resultCode is 200. submit checks the form and hands
 * title, content and options to the PublishTalkRequester that onCreate creates after initViews.
 */
package com.cyvaza.vip.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.dailog.FPTalkChooseTicketActivity;
import com.cyvaza.vip.talk.dailog.FPTalkEditActivity;
import com.cyvaza.vip.talk.dailog.FPTalkOptionTipActivity;
import com.cyvaza.vip.talk.holder.FPTalkTicketHolder;
import com.sdk.talk.PublishTalkRequester;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.itemtype.ItemTypeResolver;
import com.sdk.store.TicketStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FPReleaseTopicActivity extends FPBaseActivityTemplate {
    public LinearLayout addTicketLayout;
    public RecyclerView.Adapter adapter;
    public RecyclerView topicRecycler;
    public LinearLayout optionLayout;
    public LinearLayout addOptionLayout;
    public EditText titleEdit;
    public EditText contentEdit;
    public PublishTalkRequester releasePublisher;
    public TextView confirmButton;
    /**
     * These hold the trimmed text of the two inputs and are updated on every change; submit reads
     * these fields, not the EditTexts.
     */
    public String title = "";
    public String content = "";

    private void setListeners() {
        addTicketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditFocus();
                // Uses request code 1; a result of 200 carries ticketType, which onActivityResult
                // passes to showOptions.
                startActivityForResult(new Intent(FPReleaseTopicActivity.this, FPTalkChooseTicketActivity.class), 1);
            }
        });

        addOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most five options. Each tap appends one empty option, which must be filled
                // before submit passes isAllEdited.
                if (TicketStore.getInstance().getSize() < 5) {
                    TicketStore.addBlankOptions(1);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast("最多五个选项", 1);
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(false);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The store is a shared singleton, so it is emptied here to keep options from an earlier
        // use out of this form.
        TicketStore.getInstance().clear();
        addTicketLayout = (LinearLayout) findViewById(R.id.addticket);
        topicRecycler = (RecyclerView) findViewById(R.id.fp_talk_edit_topic_rec);
        optionLayout = (LinearLayout) findViewById(R.id.fp_talk_edit_topic_lin);
        addOptionLayout = (LinearLayout) findViewById(R.id.fp_talk_choose_add_option);
        confirmButton = (TextView) findViewById(R.id.fp_talk_release_confrim);
        titleEdit = (EditText) findViewById(R.id.fp_talk_release_edit_title);
        contentEdit = (EditText) findViewById(R.id.fp_talk_release_edit_content);
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because the text is trimmed, a title of only spaces stays empty and fails the
                // first check in submit.
                title = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                content = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicRecycler.setLayoutManager(linearLayoutManager);
        // The option area stays hidden until showOptions makes it visible after a vote type is
        // chosen.
        optionLayout.setVisibility(View.GONE);
        setListeners();
    }

    /**
     * 清除两个输入框的焦点
     */
    public void clearEditFocus() {
        contentEdit.clearFocus();
        titleEdit.clearFocus();
    }

    /**
     * 打开选项编辑页，position 从 0 开始，传给编辑页时加 1
     */
    public void openOptionEdit(int position) {
        startActivityForResult(new Intent(this, FPTalkEditActivity.class).putExtra("position", position + 1), 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 200 is handled; if the result has no ticketType, it falls back to 1.
        if (requestCode == 1 && resultCode == 200) {
            showOptions(data.getIntExtra("ticketType", 1));
        }

        if (requestCode == 2 && resultCode == 200) {
            // The tip page either sends the user back to the vote chooser under request 1 or asks
            // to publish without options.
            if (data.getBooleanExtra("isOpenTicketWindow", false)) {
                startActivityForResult(new Intent(this, FPTalkChooseTicketActivity.class), 1);
            } else {
                submit(true);
            }
        }
        if (requestCode == 3 && resultCode == 200) {
            String content = data.getStringExtra("content");
            // The edit page returns the 1-based position, and subtracting 1 restores the list
            // index, so a returned 3 rewrites option index 2.
            TicketStore.setOption(data.getIntExtra("position", 1) - 1, content);
            refreshAdapter();
        }
    }

    /**
     * 按投票类型展示选项
     */
    private void showOptions(int ticketType) {
        // Clearing first makes a second choice replace the options rather than add to them.
        TicketStore.getInstance().clear();
        optionLayout.setVisibility(View.VISIBLE);
        // Types 1 to 4 give two preset texts, and types 5 to 8 give type minus 3 blank options,
        // e.g. type 7 gives four; any other value leaves the store empty.
        if (ticketType == 1) {
            List<String> list = new ArrayList<>();
            list.add("赞同");
            list.add("反对");
            TicketStore.addOptions(list);
        }
        if (ticketType == 2) {
            List<String> list = new ArrayList<>();
            list.add("坚持");
            list.add("放弃");
            TicketStore.addOptions(list);
        }
        if (ticketType == 3) {
            List<String> list = new ArrayList<>();
            list.add("应该");
            list.add("不应该");
            TicketStore.addOptions(list);
        }
        if (ticketType == 4) {
            List<String> list = new ArrayList<>();
            list.add("可以");
            list.add("不可以");
            TicketStore.addOptions(list);
        }
        if (ticketType == 5) {
            TicketStore.addBlankOptions(2);
        }
        if (ticketType == 6) {
            TicketStore.addBlankOptions(3);
        }
        if (ticketType == 7) {
            TicketStore.addBlankOptions(4);
        }
        if (ticketType == 8) {
            TicketStore.addBlankOptions(5);
        }
        // The adapter is rebuilt on every choice and uses the single item type 0, so
        // FPTalkTicketHolder binds every row over the store.
        adapter = AdapterBuilder
                .create(this, new ItemTypeResolver() {
                    @Override
                    public int getItemType(int position) {
                        return 0;
                    }
                })
                .setDataSource(TicketStore.getInstance())
                .addHolder(0, FPTalkTicketHolder.class)
                .build();
        topicRecycler.setAdapter(adapter);
    }

    /**
     * 校验标题、内容和投票选项后发布
     *
     * @param hasAd 为 true 时不带投票选项直接发布
     */
    public void submit(boolean hasAd) {
        if (!hasAd) {
            // This is read before the checks but used only when the store already holds options.
            boolean isOnlineOption = TicketStore.isAllEdited();
            //是否填写了标题
            if (title.isEmpty()) {
                showToast("请填写标题", 1);
                return;
            }
            //是否填写了内容
            if (content.isEmpty()) {
                showToast("请填写内容", 1);
                return;
            }
            // Length counts chars of the trimmed text, so a 9-char body is rejected and a 10-char
            // body passes.
            if (content.length() < 10) {
                showToast("内容最少10个字哦", 1);
                return;
            }
            // With no options, the tip page opens under request 2 and nothing is published yet;
            // its result may call submit(true).
            if (TicketStore.getInstance().getSize() == 0) {
                startActivityForResult(new Intent(this, FPTalkOptionTipActivity.class), 2);
                return;
            } else {
                //有未填写的投票选项
                if (!isOnlineOption) {
                    showToast("请填写未填写投票", 1);
                    return;
                }
            }
            // The options are read from the store only after isAllEdited reported true.
            List<String> onlineOptions = TicketStore.getOptions();
            releasePublisher.publishTalk(title, content, onlineOptions);
        } else {
            List<String> list = new ArrayList<>();
            // This branch is reached from the tip page result, which opens only after title and
            // content passed their checks, so they are not checked again and null is sent as the
            // option list.
            releasePublisher.publishTalk(title, content, null);
        }

    }

    /**
     * 刷新选项列表
     */
    public void refreshAdapter() {
        // Called after an option edit is written to the store, so the list shows the new text.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar();
        hideTitleBar();
        View view = LayoutInflater.from(this).inflate(R.layout.fp_talk_activity_release_topic, null);
        setContentView(view);
        // initViews runs before the requester is built, so the form's views and listeners are in
        // place first; the requester gets the same inflated view.
        initViews();
        releasePublisher = new PublishTalkRequester(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void handleResponse(JSONObject responseObject) {

    }
}
