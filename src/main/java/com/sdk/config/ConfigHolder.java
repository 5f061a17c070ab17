/*
 * Collects a retry count and a table of barrage channels keyed by id, then installs both into the
 * CacheManager singleton. build() returns nothing: constructing ConfigHolder is what applies the
 * settings, so the builder must be built for any of it to take effect. The installed provider
 * answers channel lookups from the captured map.
 */
package com.sdk.config;

import com.sdk.barrage.BarrageChannel;
import com.sdk.barrage.BarrageChannelProvider;
import com.sdk.cache.CacheManager;

import java.util.HashMap;
import java.util.Map;

public class ConfigHolder {

    public int retryCount;

    /**
     * 渠道表 key:渠道 id  value：渠道
     */
    public Map<Integer, BarrageChannel> entryMap;

    public ConfigHolder(ConfigBuilder builder) {
        this.retryCount = builder.retryCount;
        this.entryMap = builder.entryMap;

        applyRetryCount(this.retryCount);
        applyEntries(this.entryMap);
    }

    public static ConfigBuilder builder() {
        return new ConfigBuilder();
    }

    private void applyRetryCount(int retryCount) {
        CacheManager.getInstance().setRetryCount(retryCount);
    }

    /**
     * The anonymous provider captures the entries map itself. Lookups return the channel stored
     * under the id, or null when the map is null, empty, or lacks that key.
     */
    private void applyEntries(Map<Integer, BarrageChannel> entries) {
        CacheManager.getInstance().setChannelProvider(new BarrageChannelProvider() {
            @Override
            public BarrageChannel getChannel(int offsetX) {
                if (entries == null || entries.size() == 0) {
                    return null;
                }

                if (entries.containsKey(offsetX)) {
                    return entries.get(offsetX);
                } else {
                    return null;
                }
            }
        });

    }

    public static final class ConfigBuilder {
        public int retryCount;
        public Map<Integer, BarrageChannel> entryMap;

        public ConfigBuilder() {
            entryMap = new HashMap<>();
        }


        public ConfigBuilder setRetryCount(int count){
            this.retryCount = count;
            return this;
        }

        /**
         * Entries are keyed by the ViewOptions' offsetX, so a later entry with the same offsetX
         * replaces the earlier one.
         */
        public ConfigBuilder addEntry(ViewOptions entry){
            this.entryMap.put(entry.getOffsetX(),entry.getContent());
            return this;
        }

        /**
         * The result is discarded, and the ConfigHolder constructor pushes the retry count and
         * channel provider into CacheManager.
         */
        public void build(){
            new ConfigHolder(this);
        }

    }
}
