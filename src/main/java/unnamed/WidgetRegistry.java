/*
 * Named indexes are created the first time a key is put under that name; putIndex and find both
 * lock the registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered widget specs in order, with one lookup map per index name.
 */
public class WidgetRegistry {
    public final List<WidgetSpec> specs = new ArrayList<>();
    public final Map<String, Map<Object, WidgetSpec>> indexes = new HashMap<>();

    /**
     * A repeated key in the same index replaces the earlier spec.
     */
    public synchronized void putIndex(String name, Object key, WidgetSpec spec) {
        Map<Object, WidgetSpec> index = indexes.get(name);
        if (index == null) {
            index = new HashMap<>();
            indexes.put(name, index);
        }
        index.put(key, spec);
    }

    /**
     * Returns null when either the index name or the key is unknown.
     */
    public synchronized WidgetSpec find(String name, Object key) {
        Map<Object, WidgetSpec> index = indexes.get(name);
        return index == null ? null : index.get(key);
    }
}
