package com.sdk.barragelistener;

import com.sdk.barrageitem.BarrageItem;

import syvelio.app.effect.embed.barrage.view.EmbedBarrageView;

/** Told when a barrage view shows an item and when the item has run. */
public interface BarrageStatusListener {
    void onItemEnd(BarrageItem item);

    void onViewChanged(EmbedBarrageView barrageView, BarrageItem item);
}
