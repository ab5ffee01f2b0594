/*
 * Exposes a java.util.Map whose entries live in a HashMap held by CopyOnWriteTransactionalOwner,
 * forwarding each Map method to the map returned by getState. put, remove, putAll and clear ask
 * with true, while lookups, size and the equality methods ask with false. getCopyOf copies the key
 * and value references into a new HashMap, so the keys and values themselves stay shared. keySet,
 * values and entrySet choose per call between a copy-on-write accessor and the state map's own
 * view.
 */
package com.bea.wli.config.transaction;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Transactional Map
 */
public class TransactionalMap<K,V>
    extends
    CopyOnWriteTransactionalOwner<HashMap<K,V>>
    implements
    Map<K,V>
{
    public TransactionalMap(String name)
    {
        super(name, new HashMap<K,V>());
    }

    public TransactionalMap(String name, Map<K,V> map)
    {
        // The entries of map are copied, so later changes to the argument do not reach this map.
        super(name, new HashMap<K,V>(map));
    }

    @Override
    public HashMap<K,V> getCopyOf(HashMap<K,V> hashMap)
    {
        return new HashMap<K,V>(hashMap);
    }
    
    public void prepareForCommit()
        throws
        Exception
    {
        // no-op
    }
    
    public void _shutdown()
    {
        getState(false).clear();
    }
    
    public void load(K key, V value)
    {
        getState(false).put(key, value);
    }
    
    public int hashCode()
    {
        return getState(false).hashCode();
    }
    
    public boolean equals(Object obj)
    {
        return getState(false).equals(obj);
    }
    
    /**
     * Returns HashMap.clone of the current state: a new HashMap sharing keys and values, not a
     * TransactionalMap.
     */
    protected Object clone()
        throws
        CloneNotSupportedException
    {
        return getState(false).clone();
    }
    
    public String toString()
    {
        return getState(false).toString();
    }
    
    public int size()
    {
        return getState(false).size();
    }
    
    public boolean isEmpty()
    {
        return getState(false).isEmpty();
    }
    
    public boolean containsKey(Object key)
    {
        return getState(false).containsKey(key);
    }
    
    public boolean containsValue(Object value)
    {
        return getState(false).containsValue(value);
    }
    
    public V get(Object key)
    {
        return getState(false).get(key);
    }
    
    public V put(K key, V value)
    {
        return getState(true).put(key, value);
    }
    
    public V remove(Object key)
    {
        return getState(true).remove(key);
    }
    
    public void putAll(Map<? extends K, ? extends V> map)
    {
        getState(true).putAll(map);
    }
    
    public void clear()
    {
        getState(true).clear();
    }
    
    public Set<K> keySet()
    {
        // Within a transaction in which isModified() is false, the caller gets a CopyOnWriteSet
        // whose access() reads getState(false) and returns its keySet on every call; otherwise the
        // state map's keySet is returned, and it is backed by that map, so removals through it
        // change that map.
        final Transaction tr = TransactionManager.getTransaction();
        if (tr != null && ! isModified())
        {
        	return new CopyOnWriteAccessors.CopyOnWriteSet<K>(this)
        	{
                public Set<K> access()
                {
                    final HashMap<K, V> map = TransactionalMap.this.getState(false);
                    return map.keySet();
                }
            };
        }
        else
        	return getState(false).keySet();
    }
    
    public Collection<V> values()
    {
        // Same choice as keySet, with a CopyOnWriteCollection that re-reads the state map's values
        // view on every access() call.
        final Transaction tr = TransactionManager.getTransaction();
        if (tr != null && ! isModified() )
        {
        	return new CopyOnWriteAccessors.CopyOnWriteCollection<V>(this)
        	{
                public Collection<V> access()
                {
                    final HashMap<K, V> map = TransactionalMap.this.getState(false);
                    return map.values();
                }
            };
        }
        else
        	return getState(false).values();
    }
    
    public Set<Entry<K,V>> entrySet()
    {
        // Same choice as keySet; on the direct path, Entry.setValue on an element writes into the
        // HashMap that getState(false) returned.
        final Transaction tr = TransactionManager.getTransaction();
        if (tr != null && ! isModified())
        {
        	return new CopyOnWriteAccessors.CopyOnWriteSet<java.util.Map.Entry<K, V>>(this)
        	{
                public Set<java.util.Map.Entry<K, V>> access()
                {
                    final HashMap<K, V> map = TransactionalMap.this.getState(false);
                    return map.entrySet();
                }
            };
        }
        else
        	return getState(false).entrySet();
    }
}
