/*
 * Collects entries in a LinkedHashMap pre-sized through DaggerCollections. put returns the builder
 * so calls can be chained, and build hands out a read-only result.
 */
package app.di;

import java.util.Collections;
import java.util.Map;

import dagger.internal.DaggerCollections;

public final class MapBuilder<K, V> {

    private final Map<K, V> map;

    private MapBuilder(int size) {
        this.map = DaggerCollections.newLinkedHashMapWithExpectedSize(size);
    }

    public static <K, V> MapBuilder<K, V> withExpectedSize(int size) {
        return new MapBuilder<>(size);
    }

    public Map<K, V> build() {
        // Insertion order is kept, and a repeated key replaces the earlier value. An empty builder
        // returns the shared emptyMap, which later puts never change. Otherwise the result wraps
        // the live map, so puts made after build still show through it.
        return map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.<K, V>emptyMap();
    }

    public MapBuilder<K, V> put(K key, V value) {
        map.put(key, value);
        return this;
    }
}
