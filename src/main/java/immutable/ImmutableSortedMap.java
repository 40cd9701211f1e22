/*
 * Read-only map sorted by key. The constructor copies the entries into a TreeMap, so the keys must
 * be mutually comparable and later changes to the source are not seen; iteration yields Map.Entry
 * objects in ascending key order.
 */
package immutable;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class ImmutableSortedMap implements Iterable {
    private final Map map;

    public ImmutableSortedMap(Map map) {
        this.map = Collections.unmodifiableMap(new TreeMap(map));
    }

    public Object get(Object key) {
        return map.get(key);
    }

    public int size() {
        return map.size();
    }

    @Override
    public Iterator iterator() {
        return map.entrySet().iterator();
    }
}
