/*
 * Queues barrage items and shows them one at a time, each in a new EmbedBarrageView over the
 * current top activity. addItem enqueues an item, registers an app foreground/background listener
 * on the first accepted add, and starts dispatchNext when the channel is idle and in the
 * foreground. dispatchNext polls the next item into currentItem, and a non-null currentItem marks
 * the channel busy. The channel becomes free again through scheduleRetry, which clears currentItem
 * on the handler after 30 ms and dispatches again. That happens when an item ends, when no
 * activity exists, or when an item refuses the activity or channel. Going to the background drops
 * the queue, and returning with nothing showing restarts dispatch.
 */
package com.sdk.barrage;

import android.app.Activity;
import android.os.Handler;

import syvelio.app.effect.embed.barrage.view.EmbedBarrageView;
import syvelio.framework.MageApplication;
import syvelio.framework.activity.MageActivity;

import com.sdk.lifecycle.AppStateListener;
import com.sdk.barrageitem.BarrageItem;
import com.sdk.barragelistener.BarrageStatusListener;
import com.sdk.log.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BarrageChannel {

    // 容器是否已关闭
    public boolean closed = false;

    // 弹幕容器的顶部坐标
    public int channelTop = -1;

    // 弹幕队列是否已被暂停
    public boolean paused = false;

    // 当前执行中的弹幕
    public BarrageItem currentItem = null;

    // 是否允许进行弹幕的容器
    public boolean enabled = true;

    // 标记 index
    public int index = -1;

    // 待显示的弹幕们
    public ConcurrentLinkedQueue<BarrageItem> pendingItems = new ConcurrentLinkedQueue<>();

    // 用于延迟重试显示弹幕
    public Handler handler = new Handler();

    // 是否处在后台
    public boolean inBackground = false;

    // App 前后台监听器
    public AppStateListener appStateListener;

    public BarrageChannel() {

    }

    public ConcurrentLinkedQueue<BarrageItem> getPendingItems() {
        return pendingItems;
    }

    public int getChannelTop() {
        return channelTop;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Busy exactly while currentItem is non-null, and dispatchNext will not poll another item
     * while this holds.
     */
    public synchronized boolean isBusy() {
        return currentItem != null;
    }


    public boolean isPaused() {
        return paused;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void discardPending() {
        clearPending();
    }

    /**
     * Counts queued items plus one for the item on screen, so 3 queued with one showing gives 4.
     */
    public synchronized int getTotalCount() {

        int size = pendingItems.size();

        if (isBusy()) {
            size++;
        }

        return size;
    }

    public synchronized int getPendingCount() {
        return pendingItems.size();
    }


    @Override
    public String toString() {
        // Logs the index, queue size and busy state as a side effect, then returns the default
        // Object string.
        logMessage("Object index = " + index + " , queueSize = " + pendingItems.size() + " , isBusy = " + isBusy());
        return super.toString();
    }


    public void setChannelTop(int channelTop) {
        this.channelTop = channelTop;
    }


    public synchronized BarrageItem getCurrentItem() {
        return currentItem;
    }


    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public int getIndex() {
        return index;
    }

    /**
     * The queue may be swapped out or set to null, and clearPending checks for null before
     * clearing.
     */
    public void setPendingItems(ConcurrentLinkedQueue<BarrageItem> pendingItems) {
        this.pendingItems = pendingItems;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    /**
     * Once closed is set, new items are dropped without notice. While the app is in the
     * background, items are queued but not dispatched until onForeground schedules a retry.
     */
    public synchronized void addItem(BarrageItem item) {

        // 如果已经关闭了，就不能添加弹幕了
        if (closed)
            return;

        // 将新的弹幕加入花名册
        pendingItems.offer(item);

        // 加入 App前后台 状态监听
        if (appStateListener == null) {
            // Created once per channel and handed to the application object, so later adds reuse
            // it.
            appStateListener = new AppStateListener() {
                @Override
                public void onBackground() {
                    logMessage("App\u8fdb\u5165\u540e\u53f0");
                    // Only the queue is dropped here, and an item already on screen keeps running
                    // until its own end callback.
                    setInBackground(BarrageChannel.this, true);
                    discardPending();
                }

                @Override
                public void onForeground() {
                    logMessage("App\u56de\u5230\u524d\u53f0");
                    setInBackground(BarrageChannel.this, false);
                    // Retries only when idle, because a showing item's end callback already
                    // schedules the next dispatch.
                    if (currentItemOf(BarrageChannel.this) == null) {
                        requestRetry(BarrageChannel.this);
                    }
                }
            };
            ((MageApplication) MageApplication.d_3).a(appStateListener);
        }

        // 如果在忙碌，或者在后台，就不发起分发
        if (isBusy() || inBackground)
            return;

        // 发起弹幕的切换重播
        dispatchNext();
    }

    // 30 ms 后清空当前弹幕并重新分发
    private void scheduleRetry() {
        // Runs on the looper the handler was built with. currentItem must be cleared first, or
        // dispatchNext would see the channel as busy and return.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setCurrentItem(BarrageChannel.this, null);
                requestDispatch(BarrageChannel.this);
            }
        }, 30L);
    }

    private synchronized void dispatchNext() {

        // 正在展示弹幕时不分发
        if (isBusy())
            return;

        // App 处于退出状态
        if (MageApplication.e)
            return;

        // 拿到下一个还没放的弹幕
        currentItem = pendingItems.poll();

        // A null poll means the queue is empty, and the channel stays idle until the next addItem.
        if (currentItem != null) {

            Activity topActivity = MageApplication.getCurrentActivity();

            if (topActivity != null) {

                // 进行类超级严格检测，看弹幕是否允许这个类进行展示
                if (currentItem.requiresActivityCheck()) {

                    String className = topActivity.getClass().getName();
                    // The check uses the activity's fully qualified class name.
                    if (!currentItem.canShowIn(className)) {
                        scheduleRetry();
                        return;
                    }

                    // 当前Activity的嵌入层级为 3 时不显示弹幕
                    if (topActivity instanceof MageActivity && ((MageActivity) topActivity).embedLevel == 3) {
                        // No retry is scheduled here, so the channel stays quiet until the next
                        // addItem starts dispatch again.
                        discardPending(); // 清空花名册
                        currentItem = null; // 否则通道一直忙碌，不再分发
                        return;
                    }
                }

                // 如果弹幕与容器不符合进入条件，就稍后重试
                if (!currentItem.canAttach(this)) {
                    // The polled item stays in currentItem until the retry clears it, and the
                    // retry then polls the following queued item.
                    scheduleRetry();
                    return;
                }

                // A fresh view is built per item from the current activity, using the item's embed
                // level and this channel's top position.
                EmbedBarrageView barrageView = new EmbedBarrageView(MageApplication.getCurrentActivity());
                barrageView.setEmbedLevel(currentItem.getEmbedLevel());
                barrageView.setChannelTop(getChannelTop());

                barrageView.a(currentItem);
                barrageView.g();
                // On end the item is recycled. If MageApplication.e is set, the queue is dropped
                // and the channel goes idle without a retry. Otherwise requestRetry shows the next
                // item after 30 ms.
                barrageView.setBarrageStatusListener(new BarrageStatusListener() {
                    @Override
                    public void onItemEnd(BarrageItem item) {

                        if (item != null) {
                            item.recycle();
                        }

                        if (MageApplication.e) {
                            BarrageChannel.this.discardPending();
                            setCurrentItem(BarrageChannel.this, null);
                            return;
                        }

                        requestRetry(BarrageChannel.this);
                    }

                    @Override
                    public void onViewChanged(EmbedBarrageView barrageView, BarrageItem itemUnit) {

                    }
                });

            } else {
                // 没有可用的 Activity，稍后重试
                scheduleRetry();
            }
        }
    }

    // 清空缓存的弹幕
    public void clearPending() {
        // Reads the field once into a local so a null queue is skipped instead of throwing.
        ConcurrentLinkedQueue<BarrageItem> items = this.pendingItems;
        if (items != null && items.size() > 0) {
            this.pendingItems.clear();
        }
    }

    public void logMessage(String msg) {
        Logger.log("EmbedLayout", "BarrageChannel : " + msg);
    }

    /**
     * Static helpers through which the anonymous listeners and runnables above reach this
     * channel's state and its private dispatch methods.
     */
    public static void requestRetry(BarrageChannel channel) {
        channel.scheduleRetry();
    }

    public static boolean setInBackground(BarrageChannel channel, boolean inBackground) {
        channel.inBackground = inBackground;
        // Returns the value just stored so the call can be used as an expression.
        return inBackground;
    }

    public static BarrageItem currentItemOf(BarrageChannel channel) {
        return channel.currentItem;
    }

    public static BarrageItem setCurrentItem(BarrageChannel channel, BarrageItem currentItem) {
        channel.currentItem = currentItem;
        return currentItem;
    }

    public static void requestDispatch(BarrageChannel channel) {
        channel.dispatchNext();
    }

}
