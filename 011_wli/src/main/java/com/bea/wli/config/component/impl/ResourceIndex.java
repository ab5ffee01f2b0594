/*
 * Maps each key value to the list of refs whose resource has that value, so refs can be found by
 * an attribute value. insert appends a ref under its key and creates the list on first use; in
 * unique mode it refuses a second ref for the same key. remove takes one ref out and drops the key
 * once its list is empty, so no key is left mapped to an empty list. lookup reports the type id,
 * index name and key to ResourceAccess before reading, then returns its own set. When
 * transactional, the map and every per-key list are transactional collections.
 */
package com.bea.wli.config.component.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.access.ResourceAccess;
import com.bea.wli.config.transaction.TransactionalList;
import com.bea.wli.config.transaction.TransactionalMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An index for a simple type.
 * This class is a wrapper around a TransactionalMap (or a HashMap when not
 * transactional) mapping key values to the refs that have them.
 */

public class ResourceIndex<K> {
    private final boolean isTransactional;
    private final boolean isUnique;
	private final String typeId;
    private final String indexName;
    private final Map<K, List<Ref>> index;

    public ResourceIndex(boolean transactional, boolean unique, String typeId, String indexName) {
        isTransactional = transactional;
        isUnique = unique;
        this.typeId     = typeId;
        this.indexName  = indexName.intern();
        index = isTransactional ? new TransactionalMap<K, java.util.List<Ref>>("Index " + typeId + "." + indexName) : new HashMap<K, List<Ref>>();
    }

    public String getIndexName() {
        return indexName;
    }
  
    public boolean isUnique() {
        return isUnique;
    }
    
    /**
     * Each list is copied into a new ArrayList, so callers can change the result without touching
     * the index; the key objects themselves are shared.
     */
    public Map<K, List<Ref>> getCopyOfMap() {
        HashMap<K, List<Ref>> result = new HashMap<K, List<Ref>>();
        for (Map.Entry<K, List<Ref>> e : index.entrySet()) {
            result.put(e.getKey(), new ArrayList<Ref>(e.getValue()));
        }
        return result;
    }

    public void insert(K key, Ref ref) {
        List<Ref> existingRefs = index.get(key);
        // An empty existing list would not count as a clash, but remove() never leaves one behind.
        if (isUnique && (existingRefs != null) && (existingRefs.size() != 0)) {
        	throw new IllegalStateException("Uniqueness constraint has been violated. Type: " + typeId + " index: " + indexName + " key:" + key + " existing ref: " + existingRefs.get(0) + " new ref: " + ref);
        }
        if (existingRefs == null) {
            existingRefs = isTransactional ? new TransactionalList<Ref>("ccl", 2) : new ArrayList<Ref>(2);
            index.put(key, existingRefs);
        }
        existingRefs.add(ref);
    }

    public void remove(K key, Ref ref) {
        List<Ref> existingRefs = index.get(key);
        // List.remove returns false when the ref is not filed under this key, so a missing key and
        // a missing ref both end in this exception.
        if ((existingRefs == null) || !existingRefs.remove(ref)) {
        	throw new IllegalStateException(
                    "Key, value pair not found in index. Type: " + typeId + " index: " + indexName + " key:" + key +
                    " existing ref: " + ((existingRefs == null) ? null : existingRefs.get(0)) + " new ref: " + ref);
        }
        // Dropping the emptied key keeps the rule that every key holds at least one ref.
        if (existingRefs.size() == 0) {
            index.remove(key);
        }
    }
    
    public Set<Ref> lookup(K key)
    {
        ResourceAccess.getResourceAccess().addLookup(typeId, indexName, key);
        Set<Ref> result;
        // A HashSet copy collapses duplicate refs; the empty-set branch returns
        // Collections.emptySet(), which cannot be modified.
        if (index.containsKey(key)) {
            result = new HashSet<Ref>(index.get(key));
        } else {
            result = Collections.emptySet();
        }
        return result;
    }
    
    public void shutdown() {
        if (index instanceof TransactionalMap) {
            ((TransactionalMap<K, List<Ref>>) index)._shutdown();
        } else {
            index.clear();
        }
    }   
}
