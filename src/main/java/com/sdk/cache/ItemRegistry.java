/*
 * A lazily created process-wide singleton that maps each CachedItem by its getKey value, with both
 * methods locked on the instance.
 */
package com.sdk.cache;

import com.sdk.item.CachedItem;

import java.util.HashMap;

public class ItemRegistry {

    public static ItemRegistry instance;

    public HashMap<String, CachedItem> itemsByKey = new HashMap<>();

    public static synchronized ItemRegistry getInstance() {

        if (instance == null) {
            instance = new ItemRegistry();
        }

        return instance;
    }

    public synchronized void register(CachedItem item) {

        String key = item.getKey();

        // Registering a key that already exists replaces the old item, and get returns null for an
        // unknown key.
        if (itemsByKey.containsKey(key)) {
            itemsByKey.remove(key);
        }

        itemsByKey.put(key, item);
    }

    public synchronized CachedItem get(String key) {
        return itemsByKey.get(key);
    }

}
