package com.sdk.barrageitem;

import android.content.Context;
import android.view.View;

import com.sdk.barrage.BarrageChannel;

/**
 * One barrage (a message that runs across the top of the page) queued in a BarrageChannel and
 * shown by an EmbedBarrageView.
 */
public interface BarrageItem {
    /** Whether canShowIn must be asked before showing it on the top page. */
    boolean requiresActivityCheck();

    boolean canShowIn(String activityClassName);

    boolean canAttach(BarrageChannel channel);

    int getEmbedLevel();

    /** The view that runs across the page. */
    View createView(Context context);

    /** Called once the item has run; frees what it holds. */
    void recycle();
}
