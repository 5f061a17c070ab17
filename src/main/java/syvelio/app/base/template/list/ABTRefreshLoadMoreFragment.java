/*
 * A pull-to-refresh and load-more list page built on the page-status fragment. createNormalView
 * inflates the refresh layout and its RecyclerView, asks the subclass for a layout manager and
 * adapter, and registers this fragment as the refresh/load-more listener. onViewCreated can start
 * a refresh at once. The subclass loads data in its refresh callbacks and then calls the finish
 * methods to stop the spinners.
 */
package syvelio.app.base.template.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.R;
import syvelio.app.base.template.status.ABTPageStatusFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.sdk.refresh.listener.OnRefreshListener2;

/**
 * 下拉刷新、上拉加载的列表Fragment模版：正常状态是刷新布局里的RecyclerView，
 * 子类给出LayoutManager、Adapter，在onRefresh/onLoadMore里请求数据，完成后调用finishRefresh/finishLoadMore。
 */
public abstract class ABTRefreshLoadMoreFragment extends ABTPageStatusFragment implements OnRefreshListener2 {

    /**
     * Set only in createNormalView. Every method below that uses it needs that call to have run
     * first, or it will throw a NullPointerException.
     */
    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public RecyclerView.LayoutManager layoutManager;

    public RecyclerView.Adapter adapter;

    @Override
    public View createNormalView(PageStatusLayout statusFrame) {
        // Inflated with attachToRoot false, so the status frame decides where the returned view
        // goes.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.abt_refresh_load_more, statusFrame, false);
        refreshLayout = view.findViewById(R.id.abt_refresh_layout);
        recyclerView = view.findViewById(R.id.abt_refresh_recycler);
        // The layout manager is created before the adapter, and both are set on the RecyclerView
        // before any refresh can start. Data is therefore never bound to a list that has no layout
        // manager.
        layoutManager = createLayoutManager();
        adapter = createAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Read once, when the view is built. Changing isLoadMoreEnabled's answer later has no
        // effect on an existing view.
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        refreshLayout.setOnRefreshLoadMoreListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isAutoRefresh()) {
            // Starts a refresh right after the view exists, so the first data request comes from
            // the same refresh callback as a manual pull.
            refreshLayout.autoRefresh();
        }
    }

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract RecyclerView.Adapter createAdapter();

    /** 打开页面时是否自动刷新 */
    public boolean isAutoRefresh() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    /** 回到正常状态并重新刷新（错误页、无网络页的按钮） */
    public void reload() {
        // The normal view is shown first, so the refresh spinner appears in a visible layout
        // instead of behind the error or no-network page.
        showNormalStatus();
        refreshLayout.autoRefresh();
    }

    public void showEmptyView() {
        showErrorStatus();
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    public void onRefreshFinished() { finishRefresh(); }

    public void onLoadMoreFinished() { finishLoadMore(); }

    public void setNoMoreData(boolean noMoreData) {
        refreshLayout.setNoMoreData(noMoreData);
    }

    /** 列表里的请求结束：收起刷新与加载 */
    public void onRequestFinish() {
        // Both are stopped because one request can end either a pull-to-refresh or a load-more.
        // Stopping the one that is not running is harmless to the caller.
        finishRefresh();
        finishLoadMore();
    }

    /** 列表里的请求出错：显示无网络页 */
    public void onRequestError() {
        showBadNetStatus();
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /** = getAdapter() */
    public RecyclerView.Adapter B() { return getAdapter(); }
}
