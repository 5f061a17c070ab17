/*
 * Passes each live event to the base holder's add, first setting the count back to 1 whenever it
 * equals threshold, which starts at 150.
 */
package com.sdk.live;

import androidx.annotation.NonNull;

import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.sdk.adapter.BaseLiveAdapterHolder;

public class LiveEventCounter extends BaseLiveAdapterHolder<LiveEvent, LiveEventCounter> {
    public int threshold = 150;

    /**
     * Only equality is tested in add, so a count already above a newly lowered threshold is not
     * reset.
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getThreshold() {
        return threshold;
    }

    @Override
    public LiveEventCounter add(@NonNull LiveEvent event) {
        // 计数达到阈值后重置为 1
        if (getCount() == threshold) {
            setCount(1);
        }
        return super.add(event);
    }
}
