/*
 * List page template built in onCreate. It holds a title frame, a PageStatusLayout whose normal
 * page wraps a RecyclerView in a SmartRefreshLayout, optional empty and error pages, and a bottom
 * frame. The activity itself is the refresh and load-more listener. The layout manager and adapter
 * are created once through abstract factories and kept in fields. The request hooks end both
 * refresh and load-more and, on error, switch to the error page when page states are on; onDestroy
 * releases the status layout.
 */
package syvelio.app.base.template.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.R;
import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.header.ClassicsHeader;

import com.sdk.refresh.RefreshHeader;
import com.sdk.refresh.listener.OnRefreshListener2;

/**
 * 下拉刷新、上拉加载的列表页模版：标题区、列表区（刷新布局里的RecyclerView，可带空页和错误页）、底部区。
 * 子类给出LayoutManager、Adapter，在onRefresh/onLoadMore里请求数据，完成后调用finishLoading。
 */
public abstract class ABTRefreshLoadMoreActivity extends ABUniversalActivity implements OnRefreshListener2 {

    public static final String STATUS_NORMAL = "page_status_normal";

    public static final String STATUS_EMPTY = "page_status_empty";

    public static final String STATUS_ERROR = "page_status_error";

    public PageStatusLayout statusLayout;

    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public RecyclerView.LayoutManager layoutManager;

    public RecyclerView.Adapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abt_refresh_load_more_activity);
        statusLayout = findViewById(R.id.abt_refresh_status);
        initTitleLayout((FrameLayout) findViewById(R.id.abt_refresh_title));

        // Inflated with statusLayout as the parent for its layout params but not attached here; it
        // is registered below as the normal status view.
        View content = LayoutInflater.from(this).inflate(R.layout.abt_refresh_load_more, statusLayout, false);
        refreshLayout = content.findViewById(R.id.abt_refresh_layout);
        recyclerView = content.findViewById(R.id.abt_refresh_recycler);
        refreshLayout.setRefreshHeader(createRefreshHeader());
        // Passing this makes the OnRefreshListener2 callbacks on the subclass the entry points for
        // fetching data.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        layoutManager = createLayoutManager();
        adapter = createAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        statusLayout.addStatusView(STATUS_NORMAL, content);
        // With page states off, createEmptyView and createErrorView are never called, and a null
        // result from either also leaves that status unregistered.
        if (isPageStatusEnabled()) {
            View emptyView = createEmptyView(statusLayout);
            View errorView = createErrorView(statusLayout);
            if (emptyView != null) {
                statusLayout.addStatusView(STATUS_EMPTY, emptyView);
            }
            if (errorView != null) {
                statusLayout.addStatusView(STATUS_ERROR, errorView);
            }
        }
        // The normal page is shown first, whatever statuses were registered.
        statusLayout.showStatus(STATUS_NORMAL);

        initBottomLayout((FrameLayout) findViewById(R.id.abt_refresh_bottom));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded against null so that onDestroy does not fail if statusLayout was never found.
        if (statusLayout != null) {
            statusLayout.release();
        }
    }

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract RecyclerView.Adapter createAdapter();

    public abstract void initTitleLayout(FrameLayout titleLayout);

    public abstract View createEmptyView(PageStatusLayout statusLayout);

    public abstract View createErrorView(PageStatusLayout statusLayout);

    /** 是否带空页和错误页 */
    public boolean isPageStatusEnabled() {
        return true;
    }

    public void initBottomLayout(FrameLayout bottomLayout) {
    }

    public RefreshHeader createRefreshHeader() {
        return new ClassicsHeader(this);
    }

    public void showEmptyView() {
        statusLayout.showStatus(STATUS_EMPTY);
    }

    public void showErrorView() {
        statusLayout.showStatus(STATUS_ERROR);
    }

    /** 结束刷新和加载 */
    public void finishLoading() {
        // Both are finished together because either gesture may have started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /** 页面里的请求结束 */
    public void onRequestFinish() {
        finishLoading();
    }

    /** 页面里的请求出错：有错误页时显示错误页 */
    public void onRequestError() {
        finishLoading();
        // With page states off, an error only stops the loading indicators.
        if (isPageStatusEnabled()) {
            showErrorView();
        }
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /** = getLayoutManager() */
    public RecyclerView.LayoutManager Q() { return getLayoutManager(); }

    /** = getRecyclerView() */
    public RecyclerView T() { return getRecyclerView(); }
}
