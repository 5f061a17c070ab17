/*
 * Shows the square feed as a refreshable, paged list whose rows come from the shared
 * SquareDataSource and are drawn by one of three holders, chosen by each group's type.
 * Pull-to-refresh and load-more are passed to a SquareFragmentPresenter that onCreate builds. A
 * like-change broadcast receiver is registered with the activity in onViewCreated and removed in
 * onDestroyView. While registered, it marks the matching UserProfile in the data source and
 * redraws only that row. The bad-network and error views both retry through reload().
 */
package com.cyvaza.vip.square.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.layout.PageStatusLayout;

import com.cyvaza.vip.framework.base.fragment.FPRefreshLoadMoreFragment;
import com.cyvaza.vip.framework.view.FPBadNetView;
import com.cyvaza.vip.framework.view.FPErrorView;
import com.cyvaza.vip.square.R;
import com.cyvaza.vip.square.holder.FPSquareHolder;
import com.cyvaza.vip.square.holder.FPSquareHolder2;
import com.cyvaza.vip.square.holder.FPSquareHolder3;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.imagepicker.StringUtils;
import com.sdk.itemtype.ItemTypeResolver;
import com.sdk.square.presenter.SquareFragmentPresenter;
import com.sdk.profile2.UserProfile;
import com.sdk.refresh.RefreshLayout;
import com.sdk.source.SquareDataSource;
import com.sdk.tree.NodeGroup;

import org.json.JSONObject;

public class FPSquareFragment extends FPRefreshLoadMoreFragment {

    /**
     * 页面数据加载
     */
    public SquareFragmentPresenter loadHelper;

    /**
     * 点赞广播
     */
    public BroadcastReceiver likeChangeReceiver = new BroadcastReceiver() {
        // Each guard below returns without changing anything, so a broadcast for a user who is not
        // in the loaded feed is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            // This action string must match the one given to the IntentFilter in onViewCreated, or
            // the receiver either never fires or rejects every intent.
            if (intent == null || !intent.getAction().equals("com.cyvaza.vip.fate.like.change")) {
                return;
            }

            // 取出uid
            String uid = intent.getStringExtra("uid");
            // A broadcast without the "liked" extra reads as false and so marks the user as not
            // liked.
            boolean liked = intent.getBooleanExtra("liked", false);

            if (StringUtils.isEmpty(uid)) {
                return;
            }

            // 判断用户Bean是否存在
            int position = SquareDataSource.getInstance().indexOfUser(uid);
            // The value found here is used both as the group index and as the adapter position for
            // notifyItemChanged. That holds because createAdapter resolves each adapter index
            // through getGroup on this same data source.
            if (position == -1) {
                return;
            }

            // 找到节点
            NodeGroup group = SquareDataSource.getInstance().getGroup(position);
            if (group == null) {
                return;
            }

            // 搜索用户
            UserProfile profile = group.findChildByName(uid);

            // A group can hold one, two or three users, so the uid is searched again inside the
            // group to reach the exact profile to change.
            if (profile == null) {
                return;
            }

            // The profile is changed in place in the shared data source, so the holder that
            // rebinds after notifyItemChanged reads the new flag.
            profile.setLiked(liked);

            // 刷新该条目
            getAdapter().notifyItemChanged(position);
        }
    };

    @Override
    public View createBadNetView(PageStatusLayout pageStatusLayout) {
        FPBadNetView emptyView = FPBadNetView.create(getActivity());
        emptyView.setBtnClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        return emptyView;
    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        FPErrorView errorView = FPErrorView.create(getActivity());
        errorView.setBtnClickedListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reload();
            }
        });
        return errorView;
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // onRefresh and onLoadMore use loadHelper without a null check, so it must be set here
        // before either callback can run.
        super.onCreate(savedInstanceState);

        // 初始化帮助类
        loadHelper = new SquareFragmentPresenter(this);
    }

    @Override
    public void handleParams(JSONObject params) {
    }

    @Override
    public void onDestroyView() {
        // This pairs with the registration in onViewCreated, giving one register and one
        // unregister for each view lifetime.
        super.onDestroyView();

        // 注销广播
        getActivity().unregisterReceiver(likeChangeReceiver);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {

        // Each adapter index maps to one group, and the group's type picks the holder. Type 0
        // reads child 0, type 1 reads children 0 and 1, and type 2 reads children 0 to 2, so a
        // group must hold at least that many users. No holder is registered for any other type.
        return AdapterBuilder
                .create(this, new ItemTypeResolver() {
                    @Override
                    public int resolveType(int index) {
                        return SquareDataSource.getInstance().getGroup(index).getType();
                    }
                })
                .setDataSource(SquareDataSource.getInstance())
                .registerHolder(0, FPSquareHolder.class)
                .registerHolder(1, FPSquareHolder2.class)
                .registerHolder(2, FPSquareHolder3.class)
                .build();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // 刷新页面数据
        loadHelper.refreshSquare();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        loadHelper.loadMoreSquare();
    }

    @Override
    public void initTitleBar(FrameLayout titleContainer) {
        // 标题栏
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.fp_square_title, titleContainer, false);
        titleContainer.addView(titleView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 注册广播
        IntentFilter intentFilter = new IntentFilter("com.cyvaza.vip.fate.like.change");
        // The receiver is registered on the activity, not the fragment, so it stays active until
        // onDestroyView removes it.
        getActivity().registerReceiver(likeChangeReceiver, intentFilter);
    }
}
