/*
 * Maps keys to LazyValue entries whose missing values are filled by the subclass's evaluateKey,
 * with one reference type for every entry. The backing map is a TransactionalMap when requested,
 * otherwise a HashMap. get and values trigger evaluation, while put, remove, getLazyValue and
 * lazyValues do not.
 */
package com.bea.wli.config.component.impl;

import com.bea.wli.config.transaction.TransactionalMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class LazyValueCache<K, V> {
  
  private final int cacheType;
  private final Map<K, DataCacheEntry> datamap;
  
  public LazyValueCache(String name, int cacheType, boolean isTransactional) {
    this.cacheType = cacheType;
    if (isTransactional) {
      datamap = new TransactionalMap<K, DataCacheEntry>("lazy value cache: " + name);
    } else {
      datamap = new HashMap<K, DataCacheEntry>();
    }
  }
  
  public int getCacheType() {
    return cacheType;
  }
  
  /**
   * Returns the replaced entry's value only if still held; a new key or a collected soft or weak
   * value gives null.
   */
  public V put(K key, V value) {
    DataCacheEntry e = new DataCacheEntry(key, value);
    DataCacheEntry old = datamap.put(key, e);
    return old == null ? null : old.peekValue();
  }
  
  /**
   * Stores an empty entry that is evaluated on first get.
   */
  public void put(K key) {
    DataCacheEntry e = new DataCacheEntry(key);
    datamap.put(key, e);
  }
  
  public V remove(K key) {
    DataCacheEntry old = datamap.remove(key);
    return old == null ? null : old.peekValue();
  }
  
  public Set<K> keySet() {
    return datamap.keySet();  
  }
  
  public int size() {
    return datamap.size();  
  }
  
  /**
   * Evaluates every entry, so this may load each value through evaluateKey.
   */
  public Collection<V> values() {
    ArrayList<V> result = new ArrayList<V>();
    for (DataCacheEntry e : datamap.values()) {
      result.add(e.getValue());
    }
    return result;
  }
  
  /**
   * Returns the entries themselves without evaluating them.
   */
  public Collection<LazyValue<K, V>> lazyValues() {
    ArrayList<LazyValue<K, V>> result = new ArrayList<LazyValue<K, V>>();
    for (DataCacheEntry e : datamap.values()) {
      result.add(e);
    }
    return result;
  }

  public boolean containsKey(K key) {
    return datamap.containsKey(key);
  }
  
  protected abstract V evaluateKey(K key);
  
  public V get(K key) {
    DataCacheEntry e = datamap.get(key);
    return e == null ? null : e.getValue();
  }
  
  public LazyValue<K, V> getLazyValue(K key) {
    return datamap.get(key);  
  }
  
  /**
   * A transactional map is handed to its own shutdown; a plain map is just cleared.
   */
  public void shutdown() {
    if (datamap instanceof TransactionalMap) {
      ((TransactionalMap)datamap)._shutdown();
    } else {
      datamap.clear();
    }
  }
  
  public boolean isEmpty() {
    return datamap.isEmpty();
  }
  
  /**
   * Being an inner class lets each entry use the enclosing cache's cacheType and evaluateKey.
   */
  public class DataCacheEntry extends LazyValue<K, V> {
    
    private DataCacheEntry(K key) {
      super(cacheType, key);
    }
    
    private DataCacheEntry(K key, V value) {
      super(cacheType, key, value);
    }
    
    @Override
    public V evaluate() {
      return evaluateKey(getKey());
    }
  }
  
}
