/*
 * Fills a screen that shows one comment with all its replies. The comment's avatar, name, praise
 * state, text and user tags come from the launching activity's intent extras, and the replies are
 * fetched in pages of 30 from /say/secondDiscussPage. The constructor runs initViews, which binds
 * the views and sets up the list and load-more; initViews then calls loadIntentData, which fills
 * the header and requests the first page. Replies are kept in the shared DiscussListManager
 * singleton, and lastIndex serves as the paging cursor. The reply button opens
 * FPTalkEditCommentDialogActivity with the ids read from the intent.
 */
package com.sdk.talk;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.vip.framework.view.FPUserTagGroup;
import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.activity.FPLookAllTalkCommonActivity;
import com.cyvaza.vip.talk.dailog.FPTalkEditCommentDialogActivity;
import com.cyvaza.vip.talk.holder.FPTalkLookAllDiscussHolder;
import com.sdk.discuss.DiscussJsonParser;
import com.sdk.refresh.RefreshLayout;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.glide.ImageLoader;
import com.sdk.itemtype.ItemTypeResolver;
import com.sdk.profile2.UserProfile;
import com.sdk.device.JsonUtils;
import com.sdk.talk2.SecondDiscussBean;
import com.sdk.zf.DiscussListManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LookAllDiscussHolder {

    public TextView totalCountText;

    public TextView contentText;

    public TextView nameText;

    public ImageView headImage;

    public ImageView praiseIcon;

    public TextView praiseCountText;

    public RecyclerView discussRecycler;

    public String discussId;

    public String toUserId;

    /**
     * Paging cursor: it first takes the "index" extra, the first request sends "0" whatever it
     * holds, and after each successful page it becomes the index of the last reply held.
     */
    public String lastIndex = "";

    /**
     * Read from the "talkId" int extra, and 0 when that extra is absent.
     */
    public int talkId;

    public FPUserTagGroup userTags;

    public SmartRefreshLayout refreshLayout;

    public FPLookAllTalkCommonActivity activity;

    public View rootView;

    /**
     * The constructor binds views and starts the first request, so the activity must already have
     * its layout and intent when this holder is created.
     */
    public LookAllDiscussHolder(FPLookAllTalkCommonActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        initViews();
    }

    public LinearLayout headerLayout;

    public LinearLayout replyButton;

    public FrameLayout editFrame;

    public LinearLayout bottomLayout;

    public TextView extraText;

    public TextView timeText;

    public ImageView replyIcon;

    private void initViews() {
        headImage = rootView.findViewById(R.id.fp_talk_lookall_common_headimg);
        nameText = rootView.findViewById(R.id.fp_talk_lookall_common_usernametext);
        totalCountText = rootView.findViewById(R.id.fp_talk_lookall_sumcount);
        praiseIcon = rootView.findViewById(R.id.fp_talk_lookall_common_userispraiseimg);
        praiseCountText = rootView.findViewById(R.id.fp_talk_lookall_common_userpraisenumtext);
        contentText = rootView.findViewById(R.id.fp_talk_lookall_common_usercommontext);
        userTags = rootView.findViewById(R.id.fp_talk_discuus_lookall_user_tags);
        editFrame = rootView.findViewById(R.id.fp_talk_lookall_edit_discuss_frame);

        // The reply button lives in a separately inflated layout added to editFrame, so it is
        // looked up in editView and not in rootView.
        View editView = LayoutInflater.from(activity).inflate(R.layout.fp_talk_detail_to_discuss, null);
        editFrame.addView(editView);
        replyButton = editView.findViewById(R.id.fp_talk_to_discuss_btn);

        discussRecycler = rootView.findViewById(R.id.fp_talk_lookall_rec);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        discussRecycler.setLayoutManager(mLinearLayoutManager);

        refreshLayout = rootView.findViewById(R.id.fp_talk_smart_load);
        // Pull-to-refresh is off and only load-more is active; each load-more passes the current
        // lastIndex with type 2.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new com.sdk.refresh.listener.OnRefreshListener2() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadDiscussPage(lastIndex, 2);
            }
        });

        // Must come after the view lookups above, because it writes straight into those views.
        loadIntentData();

        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FPTalkEditCommentDialogActivity.class);
                intent.putExtra("discussType", "second");
                intent.putExtra("talkId", talkId);
                // The toUserId extra is passed on under the key "talkParentId".
                intent.putExtra("talkParentId", toUserId);
                intent.putExtra("discussId", discussId);
                activity.startActivity(intent);
            }
        });
    }

    private void loadIntentData() {
        discussId = activity.getIntent().getStringExtra("discussId");
        toUserId = activity.getIntent().getStringExtra("toUserId");
        talkId = activity.getIntent().getIntExtra("talkId", 0);
        // getStringExtra gives null when "index" is absent; the first request below replaces the
        // value with "0" anyway.
        lastIndex = activity.getIntent().getStringExtra("index");
        String headImageUrl = activity.getIntent().getStringExtra("headImage");
        String nickName = activity.getIntent().getStringExtra("nickName");
        boolean isPraise = activity.getIntent().getBooleanExtra("isPraise", false);
        int praiseNum = activity.getIntent().getIntExtra("praiseNum", 0);
        int level = activity.getIntent().getIntExtra("level", 0);
        int age = activity.getIntent().getIntExtra("age", 0);
        String content = activity.getIntent().getStringExtra("content");
        String siteCityName = activity.getIntent().getStringExtra("siteCName");
        String siteProvinceName = activity.getIntent().getStringExtra("sitePName");
        int allNum = activity.getIntent().getIntExtra("allNum", 0);
        // An allNum of 12, for example, is shown as "12条评论".
        totalCountText.setText(allNum + "条评论");

        ImageLoader.with(activity)
                .load(headImageUrl)
                .into(headImage);

        nameText.setText(nickName);

        if (isPraise)
            praiseIcon.setImageResource(R.drawable.talk_praise_true);
        else
            praiseIcon.setImageResource(R.drawable.talk_praise_false);

        // Appending "" turns the int into its decimal text, so 5 becomes "5".
        praiseCountText.setText(praiseNum + "");

        contentText.setText(content);

        // A new UserProfile carries only level (as identity), age and the two site names for the
        // tag group to render.
        UserProfile user = new UserProfile();
        user.setIdentity(level);
        user.setAge(age);
        user.setSiteCityName(siteCityName);
        user.setSiteProvinceName(siteProvinceName);
        userTags.setUser(user);

        loadDiscussPage(lastIndex, 1);
    }

    private void loadDiscussPage(String lastIndex, final int type) {
        // Type 1 is the first page and always starts from cursor "0"; type 2 is load-more and
        // keeps the cursor it was given.
        if (type == 1) {
            lastIndex = "0";
        }
        RequestFactory.createRequest().setDescription("请求二级评论更多全部")
                .setUrl(EncodedText.getText() + "/say/secondDiscussPage")
                .prepare()
                .bind(activity)
                .addParam("talkDiscussId", discussId)
                .addParam("pageSize", "30")
                .addParam("lastIndex", lastIndex)
                .send(new ActionDispatchHandler() {

                    // Held on this callback object, so it lasts only for this one response.
                    public RecyclerView.Adapter adapter;

                    @Override
                    public void onBusinessSuccess(int businessStatusCode, JSONObject data, JSONObject jsonObject) {
                        // Without a discussList the load-more footer is stopped and the list is
                        // left as it was.
                        if (data.has("discussList")) {
                            try {
                                ArrayList<SecondDiscussBean> discussList = DiscussJsonParser.parseTalkDiscussList(JsonUtils.getJSONArray(data, "discussList"));
                                // DiscussListManager is a shared singleton: the first page clears
                                // what an earlier comment left, later pages are appended.
                                if (type == 1) {
                                    DiscussListManager.getInstance().clear();
                                }
                                DiscussListManager.getInstance().addAll(discussList);
                                // A comment without replies leaves the cursor as it was.
                                if (DiscussListManager.getInstance().size() > 0) {
                                    LookAllDiscussHolder.this.lastIndex = DiscussListManager.getInstance().get(DiscussListManager.getInstance().size() - 1).getIndex();
                                }
                                // The first page builds an adapter over the whole shared list; later
                                // pages reuse it. Every row uses item type 0 and FPTalkLookAllDiscussHolder.
                                adapter = discussRecycler.getAdapter();
                                if (type == 2 && adapter != null) {
                                    int added = discussList.size();
                                    // The inserted range starts at the old size: with 30 replies
                                    // held and 20 added, the size is 50 and rows 30 to 49 are
                                    // announced.
                                    adapter.notifyItemRangeInserted(DiscussListManager.getInstance().size() - added, added);
                                } else {
                                    adapter = AdapterBuilder.create(activity, new ItemTypeResolver() {
                                        @Override
                                        public int getItemType(int position) {
                                            return 0;
                                        }
                                    })
                                            .bindData(DiscussListManager.getInstance())
                                            .registerHolder(0, FPTalkLookAllDiscussHolder.class);
                                    // A type 2 response that finds no adapter also lands in this
                                    // branch and builds a fresh one.
                                    discussRecycler.setAdapter(adapter);
                                }
                                // Reached only after a successful parse; a JSONException or a
                                // business error does not call finishLoadMore here.
                                refreshLayout.finishLoadMore();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onBusinessError(int businessStatusCode, String s, JSONObject data) {

                    }

                    @Override
                    public void onCustomAction(JSONObject data) {

                    }
                });
    }

}
