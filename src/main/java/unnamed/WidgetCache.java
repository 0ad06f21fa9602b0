/*
 * A bounded cache of CacheEntry values keyed by entry.key, each stored inside a Node; get and put
 * hold the instance lock.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most max entries; the least recently used one is dropped first.
 */
public class WidgetCache<K, V> {
    public static class Node<K, V> {
        public CacheEntry<K, V> value;

        Node(CacheEntry<K, V> value) {
            this.value = value;
        }
    }

    public final int max;
    public final LinkedHashMap<K, Node<K, V>> map;

    public WidgetCache(int max) {
        this.max = max;
        // Access order true makes every get and put move the key to the tail, so removeEldestEntry
        // drops the head once size exceeds max; with max 2, putting a and b, reading a, then
        // putting c evicts b.
        this.map = new LinkedHashMap<K, Node<K, V>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, Node<K, V>> eldest) {
                return size() > WidgetCache.this.max;
            }
        };
    }

    public synchronized CacheEntry<K, V> get(K key) {
        Node<K, V> node = map.get(key);
        return node == null ? null : node.value;
    }

    public synchronized void put(CacheEntry<K, V> entry) {
        map.put(entry.key, new Node<>(entry));
    }
}
