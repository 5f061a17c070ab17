/*
 * Main talk feed with a title bar whose publish button opens the picture-and-text publish screen.
 * SayListLoader handles refresh and load-more, and the adapter draws rows from the shared
 * SayListManager with one holder type. Both the error view and the bad-network view retry through
 * reload, so here an error is not treated as an empty list.
 */
package com.cyvaza.vip.talk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.cyvaza.vip.talk.holder.FPTalkMainListHolder;
import com.cyvaza.vip.talk.publish.FPTalkPublishContentPictureActivity;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.cache.SayListManager;
import com.sdk.refresh.RefreshLayout;
import com.sdk.talk.SayListLoader;
import com.sdk.talk.TalkVoteRequester;
import com.sdk.itemtype.ItemTypeResolver;

import org.json.JSONObject;

public class FPTalkFragment extends FPRefreshLoadMoreFragment {
    /**
     * Set in initTitleBar, so it stays null until the base class builds the title.
     */
    public TextView publishButton;//发布按钮
    public AdapterForFragment adapter;

    public SayListLoader talkHelper;
    public TalkVoteRequester talkPresenter;

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        FPErrorView errorView = FPErrorView.create(getActivity());
        // Here the error button retries, whereas the "my" lists use their error view as an
        // empty-state link.
        errorView.setBtnClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
        return errorView;
    }

    @Override
    public View createBadNetView(PageStatusLayout pageStatusLayout) {
        FPBadNetView badNetView = FPBadNetView.create(getActivity());
        badNetView.setBtnClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
        return badNetView;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it is ready before onRefresh or onLoadMore can run.
        talkHelper = new SayListLoader(this);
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
        // Rows come from SayListManager.getInstance(), all as type 0 drawn by
        // FPTalkMainListHolder.
        adapter = AdapterBuilder.create(this, new ItemTypeResolver() {
            @Override
            public int getViewType(int position) {
                return 0;
            }
        })
                .setData(SayListManager.getInstance())
                .addHolder(0, FPTalkMainListHolder.class)
                .build();
        return adapter;
    }

    @Override
    public void initTitleBar(FrameLayout layoutTitle) {
        // Inflating against layoutTitle with attachToRoot false gives the view the container's
        // layout params without attaching it, so the addView call below is what makes the title
        // appear.
        View actionBarView = LayoutInflater.from(getContext()).inflate(R.layout.fp_talk_title, layoutTitle, false);
        publishButton = (TextView) actionBarView.findViewById(R.id.talk_publish);

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the publish activity directly with an explicit Intent instead of going
                // through PageRouter.
                startActivity(new Intent(getActivity(), FPTalkPublishContentPictureActivity.class));
            }
        });
        layoutTitle.addView(actionBarView);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Paging state is kept by the loader; this fragment only forwards the callbacks.
        talkHelper.loadMoreSays();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        talkHelper.refreshSays();
    }

    @Override
    public void handleData(JSONObject json) {
    }
}
