/*
 * Immutable key and value pair; either may be null.
 */
package unnamed;

public class CacheEntry<K, V> {
    public final K key;
    public final V value;

    public CacheEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
