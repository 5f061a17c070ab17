/*
 * Keeps a live room's user list in step with incoming user events. An entrance adds the sender to
 * userListManager, and a quit or kick-out removes the user; each change is followed by
 * adapter.notifyDataSetChanged. After any of these three events, the subclass's loadData also runs
 * if at least 100 seconds have passed since lastRefreshTime, so the list is periodically rebuilt
 * on top of the incremental updates. handleUserEvent dereferences userListManager and adapter
 * directly, so a subclass must assign them before events arrive. releaseViews and resetViews both
 * clear the view references and the refresh timer; only resetViews then reloads.
 */
package com.sdk.liveroom;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.template.AdapterForFragment;

import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.user.UserKickedOutEvent;
import com.cyvaza.common.live.protocol.events.user.UserQuitEvent;
import com.cyvaza.common.live.protocol.events.user.userentrancee.UserEntranceEvent;
import com.cyvaza.common.live.protocol.model.LiveUser;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.LiveRoomPresenter;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.subpresenter.LiveRoomHandler;
import com.sdk.liveusers.LiveUserManager;

/**
 * 用户列表
 */
public abstract class AbstractLiveUserListPresenter<T extends LiveRoomPresenter> implements LiveRoomHandler {

    protected T presenter;

    protected RecyclerView recyclerView;

    protected LinearLayoutManager layoutManager;

    protected AdapterForFragment adapter;

    protected LiveUserManager userListManager;

    /**
     * Wall-clock milliseconds of the last throttled reload; 0 means none yet, so the first user
     * event after construction or a reset always triggers loadData.
     */
    protected long lastRefreshTime;

    public AbstractLiveUserListPresenter(T presenter) {
        lastRefreshTime = 0;
        this.presenter = presenter;

    }

    /**
     * Returns true only for an entrance event; quit and kick-out update the list but still reach
     * the final return false, as do null and unrecognised types.
     */
    public boolean handleUserEvent(LiveEvent event) {
        if (event == null) {
            return false;
        }

        // 用户进入
        if (event.getType() == 1001) {
            // Type 1001 is cast straight to UserEntranceEvent, so any other event class carrying
            // that type would throw ClassCastException.
            UserEntranceEvent userEntranceEvent = (UserEntranceEvent) event;
            LiveUser newUser = userEntranceEvent.sender;
            userListManager.addUser(newUser);
            adapter.notifyDataSetChanged();

            // 距上次刷新超过100秒时重新加载用户列表
            if ((System.currentTimeMillis() - lastRefreshTime) / 1000 >= 100) {
                // The timestamp is taken before loadData, so the next 100-second window counts
                // from the start of this reload.
                lastRefreshTime = System.currentTimeMillis();
                loadData(); //手动刷新
            }
            return true;
        } else if (event.getType() == 1010) {
            // 用户退出
            UserQuitEvent userQuitEvent = (UserQuitEvent) event;
            LiveUser exitUser = userQuitEvent.exiter;
            userListManager.removeUser(exitUser);
            adapter.notifyDataSetChanged();

            // 距上次刷新超过100秒时重新加载用户列表
            if ((System.currentTimeMillis() - lastRefreshTime) / 1000 >= 100) {
                lastRefreshTime = System.currentTimeMillis();
                loadData(); //手动刷新
            }
        } else if (event.getType() == 1011) {
            // 用户被踢出
            UserKickedOutEvent kickedOutEvent = (UserKickedOutEvent) event;
            LiveUser exitUser = kickedOutEvent.kickedUser;
            userListManager.removeUser(exitUser);
            adapter.notifyDataSetChanged();

            // 距上次刷新超过100秒时重新加载用户列表
            if ((System.currentTimeMillis() - lastRefreshTime) / 1000 >= 100) {
                lastRefreshTime = System.currentTimeMillis();
                loadData(); //手动刷新
            }
        }
        // Reached by quit, kick-out and unrecognised event types alike.
        return false;
    }

    public void releaseViews() {
        // Releases the user manager first, so userListManager must still be set here; unlike
        // resetViews, nothing is reloaded afterwards.
        userListManager.release();
        recyclerView = null;
        layoutManager = null;
        adapter = null;
        lastRefreshTime = 0;
    }

    /**
     * Keeps userListManager unreleased, and reloadData runs after the view fields are already
     * null, so it cannot use the old adapter.
     */
    public void resetViews() {
        recyclerView = null;
        layoutManager = null;
        adapter = null;
        lastRefreshTime = 0;
        reloadData();
    }

    /**
     * Bypasses the 100-second throttle and leaves lastRefreshTime unchanged.
     */
    public void refreshData() {
        loadData();
    }

    public abstract void loadData();

    public abstract void reloadData();
}
