/*
 * Shows one talk's comment list on top of the list template, which gets from this class a layout
 * manager, an adapter over the DiscussListCache singleton, a title bar with a back button and a
 * floating bar that opens the comment editor for this talk. onCreate reads talkId from the intent
 * and makes the first TalkDetailPresenter request, and each load-more asks for the next page with
 * lastId. showComments appends a batch to the cache, moves lastId to the last item and ends
 * loading.
 */
package com.cyvaza.vip.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.layout.PageStatusLayout;

import com.cyvaza.vip.framework.base.activity.FPBaseActivityListTemplate;
import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.dailog.FPTalkEditCommentDialogActivity;
import com.cyvaza.vip.talk.holder.FPTalkDetailHeader;
import com.cyvaza.vip.talk.holder.FPTalkDiscussHolder;
import com.sdk.refresh.RefreshLayout;
import com.sdk.layout.LayoutItemB;
import com.sdk.imagepicker.StringUtils;
import com.sdk.intent.IntentUtils;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.itemtype.ItemTypeResolver;
import com.sdk.cache.DiscussListCache;
import com.sdk.detail.TalkDetailPresenter;
import com.sdk.talk2.DiscussBean;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 聊回模块页面，大致分成了三个区域
 * 第一个区域是标题区域
 * 第二个区域是聊回滚动嵌套评论滚动的部分
 * 第三个区域是悬浮评论区
 *
 */
public class FPTalkDetailActivity extends FPBaseActivityListTemplate implements View.OnClickListener {
    public ImageView backButton;
    public TextView titleView;
    public TalkDetailPresenter presenter;
    public LinearLayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    /**
     * page starts at 1 and grows by one per load-more, while pageSize stays 10 for every request.
     */
    public int page = 1;
    public int pageSize = 10;
    //上一个详情评论的id,加载更多使用
    public String lastId = "0";
    public String talkId;

    /**
     * The item resolver and the bottom bar both call this, so both read the talkId set in
     * onCreate.
     */
    public static String getTalkId(FPTalkDetailActivity activity) {
        return activity.talkId;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new LinearLayoutManager(this);
        return layoutManager;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The cache is a shared singleton, so it is emptied before the adapter binds to it,
        // keeping items from another talk out of this list.
        DiscussListCache.getInstance().clear();
        adapter = AdapterBuilder.create(this, new ItemTypeResolver() {
            @Override
            public Object getExtra(int position) {
                return getTalkId(FPTalkDetailActivity.this);
            }

            @Override
            public int getItemType(int position) {
                // Every position reports type 1, the FPTalkDiscussHolder type, while the header is
                // registered under type 0 through LayoutItemB.
                return 1;
            }
        })
                .setDataSource(DiscussListCache.getInstance())
                .addHolderType(new LayoutItemB(0, FPTalkDetailHeader.class))
                .addHolder(1, FPTalkDiscussHolder.class)
                .build();
        return adapter;
    }

    @Override
    public void initTitleLayout(FrameLayout titleLayout) {
        // Inflated with attachToRoot false so it can be added to the title container explicitly a
        // few lines below.
        View titleView = LayoutInflater.from(this).inflate(R.layout.fp_common_title_layout, titleLayout, false);
        backButton = (ImageView) titleView.findViewById(R.id.title_btn_back);
        backButton.setOnClickListener(this);
        this.titleView = (TextView) titleView.findViewById(R.id.title_text);
        titleLayout.addView(titleView);
    }

    @Override
    public View createEmptyView(PageStatusLayout statusLayout) {
        return null;
    }

    @Override
    public View createErrorView(PageStatusLayout statusLayout) {
        return null;
    }

    @Override
    public boolean isPageStatusEnabled() {
        // Page status is turned off, in line with the null empty and error views above.
        return false;
    }

    @Override
    public void handleResponse(JSONObject responseObject) {

    }

    @Override
    public void initBottomLayout(FrameLayout bottomLayout) {
        super.initBottomLayout(bottomLayout);
        View floatingLayout = LayoutInflater.from(this).inflate(R.layout.fp_talk_detail_to_discuss, null);
        bottomLayout.addView(floatingLayout);
        ((LinearLayout) floatingLayout.findViewById(R.id.fp_talk_to_discuss_btn)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FPTalkDetailActivity.this, FPTalkEditCommentDialogActivity.class);
                        intent.putExtra("discussType", "first");
                        intent.putExtra("talkId", getTalkId(FPTalkDetailActivity.this));
                        startActivity(intent);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_btn_back) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a talk id nothing can be loaded, so the page closes, and the return keeps the
        // presenter from being created or called.
        talkId = IntentUtils.getString("talkId", getIntent());
        if (StringUtils.isEmpty(talkId)) {
            finish();
            return;
        }
        // Pull-to-refresh is disabled, in line with the empty onRefresh, so only load-more fetches
        // further pages.
        getRefreshLayout().setEnableRefresh(false);
        presenter = new TalkDetailPresenter();
        //初次加载
        presenter.loadDiscussList(this, talkId, page, pageSize, lastId);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is raised before the request, so the first load-more asks for page 2
        // along with the lastId from the previous batch.
        page++;
        presenter.loadDiscussList(this, talkId, page, pageSize, lastId);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    /**
     * 评论加载完成后的回调，列表为 null 时只结束加载
     */
    public void showComments(ArrayList<DiscussBean> commentBeans) {
        // A null batch adds nothing but still calls finishLoading.
        if (commentBeans == null) {
            finishLoading();
            return;
        }
        DiscussListCache.getInstance().addAll(commentBeans);
        // lastId becomes the index of the cache's final item as a string, e.g. a last item with
        // index 57 gives "57", which the next load-more sends.
        lastId = "" + DiscussListCache.getInstance().getItem(DiscussListCache.getInstance().getSize() - 1).getIndex();
        adapter.notifyDataSetChanged();
        finishLoading();
    }


}
