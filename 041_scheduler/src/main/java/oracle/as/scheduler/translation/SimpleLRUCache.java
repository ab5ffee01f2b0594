package oracle.as.scheduler.translation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implements a simple bounded cache for a map.
 * 
 * This purpose of this class is for baseType => TranslationService caching.
 *
 * Since {@link LinkedHashMap} supports ordered eviction through its constructors, only the setting 
 * of the parameter {@code accessOrder} is needed and the method {@code removeEldestEntry} needs to be implemented.
 * With {@code accessOrder} set to false, the eldest entry is the one inserted first.
 *
 * This is not external API.  It is an artifact of this implementation of the concept of cache.
 */
public class SimpleLRUCache<K,V>
	extends LinkedHashMap<K,V>
{
private static final long serialVersionUID = 1L;

/**
 * The maximum number of entries supported in this cache.
 */
private int mMaxEntries;

/**
 * This constructor instantiates a new {@code SimpleLRUCache}.
 * 
 * @param maxEntries The maximum number of entries to be maintained by this cache.
 */
public SimpleLRUCache(int maxEntries)
{
    // Capacity maxEntries+1 with load factor 1.0 keeps the table from resizing before eviction
    // trims it back. Insertion order means reads do not refresh entries, so eviction is FIFO, not
    // LRU.
    super(maxEntries + 1, 1.0f, false);  // Default for 'accessOrder' to be set to false.
    mMaxEntries = maxEntries;
}

/**
 * Returns {@code true} if this map should remove its eldest entry.
 * 
 * This method is invoked by {@link #put} and {@link #putAll} after inserting a 
 * new entry into the map.  
 * 
 * The eldest entry is removed once the map holds more than the maximum number of entries.
 */
@Override
protected boolean removeEldestEntry(Map.Entry eldest)
{
    // Checked after each insert, so the map never holds more than mMaxEntries entries afterwards.
    return size() > mMaxEntries;
}

}  // class 'SimpleLRUCache'
