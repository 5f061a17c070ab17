/*
 * Paged list of the talks the user has published. It works the same way as the participation list
 * but uses MyPublishTalkPresenter for refresh and load-more, and PublishListCache as the adapter's
 * data. Its empty-state button opens the publish page.
 */
package com.cyvaza.vip.talk.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.layout.PageStatusLayout;

import com.cyvaza.vip.framework.base.fragment.FPRefreshLoadMoreFragment;
import com.cyvaza.vip.framework.view.FPErrorView;
import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.holder.FPTalkPublishedHolder;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.cache.PublishListCache;
import com.sdk.router.PageRouter;
import com.sdk.refresh.RefreshLayout;
import com.sdk.talk.MyPublishTalkPresenter;
import com.sdk.itemtype.ItemTypeResolver;

import org.json.JSONObject;

public class FPMyPublishTalkFragment extends FPRefreshLoadMoreFragment {
    public AdapterForFragment adapter;
    public MyPublishTalkPresenter publishHelper;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up before any refresh or load-more callback can use it.
        publishHelper = new MyPublishTalkPresenter(this);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Rows come from the shared PublishListCache instance, all as view type 0 drawn by
        // FPTalkPublishedHolder.
        adapter = AdapterBuilder.create(this, new ItemTypeResolver() {
            @Override
            public int getViewType(int position) {
                return 0;
            }
        })
                .setData(PublishListCache.getInstance())
                .addHolder(0, FPTalkPublishedHolder.class)
                .build();
        return adapter;
    }

    @Override
    public View createBadNetView(PageStatusLayout mPageStatusLayout) {
        // Unlike the participation list, this page builds no bad-network view with a retry button.
        return null;
    }

    @Override
    public View createErrorView(PageStatusLayout mPageStatusLayout) {
        // Used as the empty state, prompting the user to publish.
        FPErrorView emptyView = FPErrorView.create(getActivity());
        emptyView.setIconResId(R.drawable.fp_common_error_logo);
        emptyView.setDesc("快去发布泡泡吧!");
        emptyView.setBtnText("去发布");
        emptyView.setBtnClickedListener(new View.OnClickListener() {
            // The button opens page "FP003_0020" (publish a talk).
            @Override
            public void onClick(View v) {
                // 我发布的说说去发布
                PageRouter.create("FP003_0020").go(FPMyPublishTalkFragment.this);
            }
        });
        return emptyView;
    }

    @Override
    public void initTitleBar(FrameLayout layoutTitle) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Both paging callbacks go to the presenter; this fragment keeps no page counter of its
        // own.
        publishHelper.loadMoreTalks();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        publishHelper.refreshTalks();
    }

    @Override
    public void handleData(JSONObject json) {

    }
}
