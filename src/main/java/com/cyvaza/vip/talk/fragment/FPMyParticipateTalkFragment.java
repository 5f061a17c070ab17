/*
 * Paged list of the talks the user has taken part in, built on the refresh/load-more base
 * fragment. Pull-to-refresh and load-more both go to a MyParticipateTalkPresenter. The adapter
 * draws rows from the shared TalkListCache, with one holder type. The error view acts as an
 * empty-state prompt linking to the talk list, and the bad-network view retries.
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
import com.cyvaza.vip.framework.view.FPBadNetView;
import com.cyvaza.vip.framework.view.FPErrorView;
import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.holder.FPTalkParticipateHolder;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.cache.TalkListCache;
import com.sdk.router.PageRouter;
import com.sdk.refresh.RefreshLayout;
import com.sdk.talk.MyParticipateTalkPresenter;
import com.sdk.itemtype.ItemTypeResolver;

import org.json.JSONObject;

/**
 * 描述：我参与的说说
 */

public class FPMyParticipateTalkFragment extends FPRefreshLoadMoreFragment {
    public AdapterForFragment adapter;
    public MyParticipateTalkPresenter participateHelper;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that it exists before the base class can call onRefresh or
        // onLoadMore.
        participateHelper = new MyParticipateTalkPresenter(this);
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
        // The rows shown are whatever TalkListCache.getInstance() holds; this fragment never
        // writes to that cache itself.
        adapter = AdapterBuilder.create(this, new ItemTypeResolver() {
            @Override
            public int getViewType(int position) {
                // Every row is type 0, matching the single holder registered under 0 below.
                return 0;
            }
        })
                .setData(TalkListCache.getInstance())
                .addHolder(0, FPTalkParticipateHolder.class)
                .build();
        return adapter;
    }

    @Override
    public View createBadNetView(PageStatusLayout mPageStatusLayout) {
        FPBadNetView badNetView = FPBadNetView.create(getActivity());
        badNetView.setBtnClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button reloads the whole page through the base class.
                reload();
            }
        });
        return badNetView;
    }

    @Override
    public View createErrorView(PageStatusLayout mPageStatusLayout) {
        // The error state is shown as an empty list with a call to action, not a retry button.
        FPErrorView emptyView = FPErrorView.create(getActivity());
        emptyView.setIconResId(R.drawable.fp_common_error_logo);
        emptyView.setDesc("快去参与大家的泡泡吧!");
        emptyView.setBtnText("去参与");
        emptyView.setBtnClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button opens page "FP003" (the talk list).
                PageRouter.create("FP003").go(FPMyParticipateTalkFragment.this);

            }
        });
        return emptyView;
    }

    @Override
    public void initTitleBar(FrameLayout layoutTitle) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        participateHelper.loadMoreTalks();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        participateHelper.refreshTalks();
    }

    @Override
    public void handleData(JSONObject json) {

    }
}
