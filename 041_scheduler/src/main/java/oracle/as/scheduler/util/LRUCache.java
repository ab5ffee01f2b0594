/*
 * Bounded map that, after each insertion, evicts the least recently accessed entry once its size
 * exceeds the capacity given.
 */
package oracle.as.scheduler.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUCache<K,V> extends LinkedHashMap<K,V> {
    int m_size = 0;

    public LRUCache(int size) {
        super(size, 1.0f, true);
        this.m_size = size;
    }

    protected boolean removeEldestEntry(Map.Entry e) {
        return size() > this.m_size;
    }
}
