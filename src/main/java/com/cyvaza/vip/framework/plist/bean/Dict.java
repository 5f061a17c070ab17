package com.cyvaza.vip.framework.plist.bean;

import java.util.Map;
import java.util.TreeMap;

/**
 * A plist &lt;dict&gt;. Entries iterate in key order, so keys that share a prefix (the cities of a
 * province) come together.
 */
public class Dict extends PListObject {

    public Map<java.lang.String, PListObject> map = new TreeMap<>();

    public Map<java.lang.String, PListObject> d() {
        return map;
    }

    public void put(java.lang.String key, PListObject value) {
        map.put(key, value);
    }
}
