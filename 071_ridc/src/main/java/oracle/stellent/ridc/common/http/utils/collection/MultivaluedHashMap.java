package oracle.stellent.ridc.common.http.utils.collection;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A multivalued map with exact keys, in insertion order.
 */
public class MultivaluedHashMap<K, V> extends AbstractMultivaluedMap<K, V> {
    /**
     * Insertion order of keys is kept by the LinkedHashMap store.
     */
    public MultivaluedHashMap() {
        super(new LinkedHashMap<K, List<V>>());
    }
}
