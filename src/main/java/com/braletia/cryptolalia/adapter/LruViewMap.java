/*
 * Size-capped map the adapter uses to remember which resource each bound row view shows.
 */
package com.braletia.cryptolalia.adapter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps only the 20 most recently added view-to-resource pairs.
 */
final class LruViewMap extends LinkedHashMap {
    final ResourceListAdapter adapter;

    LruViewMap(ResourceListAdapter adapter, int initialCapacity, float loadFactor, boolean accessOrder) {
        // Capacity 20, load factor 0.75 and insertion order are fixed here; putting an existing
        // key again does not change its place in that order.
        super(20, 0.75F, false);
        this.adapter = adapter;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry eldest) {
        boolean remove;
        // Checked after each put, so a 21st pair evicts the oldest and leaves 20.
        if(this.size() > 20) {
            remove = true;
        } else {
            remove = false;
        }

        return remove;
    }
}
