/*
 * Gives a map from keys to lists of values on top of a backing map supplied by the subclass, so
 * the backing map's key matching and ordering decide how keys match and iterate. Every map
 * operation delegates to that store. The multivalued helpers create a key's list on its first add,
 * while putSingle replaces the list. equalsIgnoreValueOrder compares two such maps key by key,
 * checking list sizes and sets of values.
 */
package oracle.stellent.ridc.common.http.utils.collection;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A MultivaluedMap kept in the map given to the constructor.
 */
public abstract class AbstractMultivaluedMap<K, V> extends AbstractMap<K, List<V>> implements MultivaluedMap<K, V> {
    protected final Map<K, List<V>> store;

    protected AbstractMultivaluedMap(Map<K, List<V>> store) {
        this.store = store;
    }

    /**
     * Returns the live list held in the store, storing a new empty one first if the key is absent,
     * so each add helper appends to that stored list.
     */
    private List<V> values(K key) {
        List<V> values = store.get(key);
        if (values == null) {
            values = new ArrayList<V>();
            store.put(key, values);
        }
        return values;
    }

    /**
     * Discards any earlier values; the key ends up with a one-element list.
     */
    public void putSingle(K key, V value) {
        List<V> values = new ArrayList<V>();
        values.add(value);
        store.put(key, values);
    }

    public void add(K key, V value) {
        values(key).add(value);
    }

    public V getFirst(K key) {
        List<V> values = store.get(key);
        // A missing key and an empty list both give null.
        return (values == null || values.isEmpty()) ? null : values.get(0);
    }

    public void addAll(K key, V... newValues) {
        values(key).addAll(Arrays.asList(newValues));
    }

    public void addAll(K key, List<V> newValues) {
        values(key).addAll(newValues);
    }

    public void addFirst(K key, V value) {
        values(key).add(0, value);
    }

    public boolean equalsIgnoreValueOrder(MultivaluedMap<K, V> o) {
        if (o == this) {
            return true;
        }
        if (o == null || !keySet().equals(o.keySet())) {
            return false;
        }
        for (Map.Entry<K, List<V>> e : entrySet()) {
            List<V> other = o.get(e.getKey());
            // Requires equal list sizes and equal sets of distinct values, so [a, a, b] matches
            // [b, a, a] and also matches [a, b, b].
            if (other == null || e.getValue().size() != other.size()
                    || !new HashSet<V>(e.getValue()).equals(new HashSet<V>(other))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<V> get(Object key) {
        return store.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return store.containsKey(key);
    }

    @Override
    public List<V> put(K key, List<V> value) {
        return store.put(key, value);
    }

    @Override
    public List<V> remove(Object key) {
        return store.remove(key);
    }

    @Override
    public void clear() {
        store.clear();
    }

    @Override
    public Set<Map.Entry<K, List<V>>> entrySet() {
        return store.entrySet();
    }
}
