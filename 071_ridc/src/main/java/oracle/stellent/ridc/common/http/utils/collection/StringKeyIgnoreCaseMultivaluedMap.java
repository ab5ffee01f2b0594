/*
 * Multivalued map with String keys, backed by a KeyComparatorLinkedHashMap whose key equality and
 * hashing come from StringIgnoreCaseKeyComparator.SINGLETON.
 */
package oracle.stellent.ridc.common.http.utils.collection;

import java.util.List;

public class StringKeyIgnoreCaseMultivaluedMap<V> extends AbstractMultivaluedMap<String, V> {

    public StringKeyIgnoreCaseMultivaluedMap() {
        super(new KeyComparatorLinkedHashMap<String, List<V>>(StringIgnoreCaseKeyComparator.SINGLETON));
    }
}
