/*
 * A map whose key equality and hashing come from a KeyComparator rather than the keys' own equals
 * and hashCode, iterated in insertion order. Each key is wrapped in a Key whose hashCode and
 * equals call the comparator. The wrapper maps to an entry holding the key as first stored and its
 * current value. Lookups wrap their argument the same way, so any key the comparator matches finds
 * the stored entry.
 */
package oracle.stellent.ridc.common.http.utils.collection;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map in insertion order whose keys are matched by a KeyComparator; it keeps the key as first put.
 */
public class KeyComparatorLinkedHashMap<K, V> extends AbstractMap<K, V> {
    private final KeyComparator<K> comparator;
    /**
     * The values are the entries themselves, so entrySet hands out these stored entries, and
     * setValue on one changes the map.
     */
    private final LinkedHashMap<Key, SimpleEntry<K, V>> entries = new LinkedHashMap<Key, SimpleEntry<K, V>>();

    private final class Key {
        final K key;

        Key(K key) {
            this.key = key;
        }

        @Override
        public int hashCode() {
            // Must agree with comparator.equals: keys the comparator treats as equal need equal
            // hashes, or the LinkedHashMap lookup misses them.
            return comparator.hash(key);
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object o) {
            // Generic types are erased at runtime, so this checks only that the object is a Key of
            // this class, and then the comparator decides.
            return o instanceof KeyComparatorLinkedHashMap.Key
                    && comparator.equals(key, ((Key) o).key);
        }
    }

    public KeyComparatorLinkedHashMap(KeyComparator<K> comparator) {
        this.comparator = comparator;
    }

    @SuppressWarnings("unchecked")
    private Key key(Object key) {
        // The cast is unchecked, so the comparator receives whatever object the caller passed.
        return new Key((K) key);
    }

    @Override
    public V get(Object key) {
        SimpleEntry<K, V> entry = entries.get(key(key));
        return entry == null ? null : entry.getValue();
    }

    @Override
    public boolean containsKey(Object key) {
        return entries.containsKey(key(key));
    }

    @SuppressWarnings("unchecked")
    @Override
    public V put(K key, V value) {
        // When a matching key exists, only the value changes. For example, with the
        // case-insensitive comparator, put("Content-Type", a) then put("content-type", b) leaves
        // one entry keyed "Content-Type" with value b.
        SimpleEntry<K, V> entry = entries.get(key(key));
        if (entry != null) {
            return entry.setValue(value);
        }
        entries.put(key(key), new SimpleEntry<K, V>(key, value));
        return null;
    }

    @Override
    public V remove(Object key) {
        SimpleEntry<K, V> entry = entries.remove(key(key));
        return entry == null ? null : entry.getValue();
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // A live view: size and iteration follow later changes, and the iterator's remove deletes
        // the entry from the map.
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                final Iterator<SimpleEntry<K, V>> it = entries.values().iterator();
                return new Iterator<Map.Entry<K, V>>() {
                    public boolean hasNext() {
                        return it.hasNext();
                    }

                    public Map.Entry<K, V> next() {
                        return it.next();
                    }

                    public void remove() {
                        it.remove();
                    }
                };
            }

            @Override
            public int size() {
                return entries.size();
            }
        };
    }
}
