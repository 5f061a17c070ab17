/*
 * Base for a live room's chat list. A subclass supplies the views, event store, adapter and layout
 * manager through the abstract factory methods, and init wires them together. The add and remove
 * methods then feed LiveEvents into the store and refresh the RecyclerView. A scroll listener
 * records whether content remains below the viewport, and new events scroll to the last item only
 * when none does. The add, remove and bulk-add methods are synchronized on the instance and do
 * nothing until init has created the store, adapter and RecyclerView.
 */
package com.sdk.livechat;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.template.AdapterForFragment;

import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.hw.HWSeatExpressionEvent;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.LiveRoomPresenter;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.subpresenter.LiveRoomHandler;
import com.cyvaza.common.live.sdk.base.utils.RecyclerViewScrollHelper;
import com.sdk.live.LiveEventCounter;

import java.util.List;

public abstract class AbstractLiveChatView<T extends LiveRoomPresenter> implements LiveRoomHandler {

    public static final int LIST_PAGE_SIZE = 20;

    public RecyclerView recyclerView;

    /**
     * 消息视图适配器
     */
    public AdapterForFragment adapter;
    public LiveEventCounter eventList;

    /**
     * 记录用户是否向上滚动，如果用户向上滚动，那么就不要自动滚动到最底部
     */
    public boolean userScrolledUp = false;

    public View emptyView;
    public FrameLayout container;

    public RecyclerView.LayoutManager layoutManager;

    /**
     * 当前的Presenter
     */
    public T presenter;

    public AbstractLiveChatView(T presenter) {
        this.presenter = presenter;
    }

    public abstract void setupViews();

    /**
     * Order matters here. A null from createEmptyView or createRecyclerView stops init early and
     * leaves the later fields null, so the add and remove methods return at once. setupViews runs
     * only after the empty view exists and before the RecyclerView is created.
     */
    public void init() {
        emptyView = createEmptyView();
        if (emptyView == null) return;

        setupViews();

        recyclerView = createRecyclerView();
        if (recyclerView == null) return;

        eventList = createEventList();

        layoutManager = createLayoutManager();

        // 初始化适配器
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(layoutManager);

        // The listener needs recyclerView to be set, so it is attached last.
        setupScrollListener();
    }

    public void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is true while content remains below the viewport, so the
                // flag really means "not at the bottom". It is refreshed on each scroll state
                // change, not on each scrolled pixel.
                userScrolledUp = recyclerView.canScrollVertically(1);
            }


        });
    }

    public abstract View createEmptyView();

    public abstract LiveEventCounter createEventList();

    public abstract RecyclerView createRecyclerView();

    public abstract FrameLayout createContainer();

    public abstract AdapterForFragment createAdapter();

    public abstract T createPresenter();

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract View createHeaderView();

    public abstract void initListeners();

    public void onViewAttached() {
    }

    /**
     * eventList stays null when init returned before creating it, hence the check.
     */
    public void release() {
        if (eventList != null)
            eventList.release();
    }

    /**
     * 判断该消息是否该显示在公屏中
     */
    public boolean isEventVisible(LiveEvent event) {
        // Always true here; subclasses can override it to filter events.
        return true;
    }


    /**
     * 添加单条消息
     */
    public synchronized void addEvent(LiveEvent event) {
        // Called before init has finished, or with a null event, this returns without touching the
        // list.
        if (eventList == null || adapter == null || recyclerView == null || event == null) {
            return;
        }

        // Events of type 1032 must be HWSeatExpressionEvent instances, or the cast throws. One
        // whose prop is missing or has empty content is dropped before it reaches the list.
        if (event.getType() == 1032) {
            HWSeatExpressionEvent hwSeatExpressionEvent = (HWSeatExpressionEvent) event;
            if (hwSeatExpressionEvent.getProp() == null || TextUtils.isEmpty(hwSeatExpressionEvent.getProp().getContent())) {
                return;
            }
        }

        // 添加消息
        eventList.add(event);

        adapter.notifyDataSetChanged();

        // 如果当前没有向上滑动，那么就滑动到最底部
        if (!userScrolledUp) {
            // The layout manager must be a LinearLayoutManager, or this cast throws. After the
            // 21st event the adapter count is 21, so position 20 is scrolled to with offset 0 from
            // the start edge.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
        }
    }

    /**
     * 删除单条消息
     */
    public synchronized void removeEvent(LiveEvent event) {
        // Unlike addEvent, a null event is not screened out here, and nothing scrolls afterwards.
        if (eventList == null || adapter == null || recyclerView == null) {
            return;
        }

        eventList.getItems().remove(event);

        adapter.notifyDataSetChanged();
    }

    /**
     * 添加多条消息
     */
    public synchronized void addEvents(List<LiveEvent> events) {
        // A null or empty batch returns before any refresh.
        if (eventList == null || adapter == null || recyclerView == null || events == null || events.size() == 0) {
            return;
        }

        eventList.addAll(events);

        // 通知消息适配器，数据发生了变化
        adapter.notifyDataSetChanged();

        // 如果用户没有向上滚动，则要自动滚动到底部
        if (!userScrolledUp) {
            // Same rule as addEvent for following the bottom, but it goes through the helper
            // instead of casting to LinearLayoutManager.
            RecyclerViewScrollHelper.scrollToPosition(recyclerView, adapter.getItemCount() - 1);
        }
    }
}
