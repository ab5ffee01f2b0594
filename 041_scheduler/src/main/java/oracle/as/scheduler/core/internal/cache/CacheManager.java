package oracle.as.scheduler.core.internal.cache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.util.Tuple;

/**
 * Manage a cache of name-reference pairs. Any types are valid. The
 * operations that read or change the map synchronize on this instance.
 *
 */
public class CacheManager 
{
  private static EssTracer s_tracer  = EssTracer.getTracer(CacheManager.class);

  /**
   * Each key maps to its value and a pair made of the invalidation policy and a manual
   * should-invalidate flag; the flag is separate from the policy's own check in get.
   */
  private final Map<String, Tuple<CachedValue<?>, Tuple<InvalidationPolicy, Boolean>>> m_cache;
  
  /**
   * Allocate the cache.
   */
  public CacheManager()
  {
    // Plain HashMap: every access to it synchronizes on this instance.
    m_cache = new HashMap<String, Tuple<CachedValue<?>, Tuple<InvalidationPolicy, Boolean>>>(10);
  }

  /**
   * Place an item into the cache with an infinite invalidation policy.
   *
   * @param key identifier for the cached object
   * @param value object in cache
   */
  public void put(final Class<?> key, final Object value) throws Exception
  {
    put(key.getName(), value);
  }
    
  /**
   * Place an item into the cache with an infinite invalidation policy.
   *
   * @param key identifier for the cached object
   * @param value object in cache
   */
  public void put(final String key, final Object value) throws Exception
  {
    put(key, value, InfiniteInvalidationPolicy.get());
  }

  /**
   * Place an item into the cache.
   *
   * @param key identifier for the cached object
   * @param value objectified value to cache, null is not valid
   * @param ip InvalidationPolicy for the cache, never null
   */
  public synchronized <T> void put(String key, T value, InvalidationPolicy ip)
  {

    if (null == key)
    {
      throw new IllegalArgumentException("key cannot be null");
    }
    if (null == ip)
    {
      throw new IllegalArgumentException("invalidationPolicy cannot be null");
    }
    if (null == value)
    {
      throw new IllegalArgumentException("value cannot be null");
    }

    // The manual flag starts false and replaces any flag set on an older entry under the same key.
    CachedValue<T> cachedValue = new CachedValue<T>(value);
    Tuple<CachedValue<?>, Tuple<InvalidationPolicy, Boolean>> tuple = new
      Tuple<CachedValue<?>, Tuple<InvalidationPolicy, Boolean>>(cachedValue,
      new Tuple<InvalidationPolicy, Boolean>(ip, /* Invalidate */ false));

    m_cache.put(key, tuple);
  }
  
  /**
   * Retrieve a type-cast expected version of the cached entity. If the
   * entity is invalid, it is removed and null is returned, as if it were
   * never in the cache to begin with.
   *
   * @param <T> type of the expected object, non-null
   * @param klass for the expected object type, non-null
   * @return casted object, if it has not expired, null otherwise
   */
  public <T> T get(final Class<T> klass) throws Exception
  {
    return(get(klass.getName(), klass));
  }
  
  /**
   * Retrieve the cached entity.
   *
   * @param key identifier for the cached object, non-null
   * @return string cached value, or null if it does not exist
   */
  public String getString(final String key) throws Exception
  {
    return(get(key, String.class));
  }

  /**
   * Retrieve a type-cast expected version of the cached entity. If the
   * entity is invalid, it is removed and null is returned, as if it were
   * never in the cache to begin with.
   *
   * @param <T> type of the expected object, non-null
   * @param key identifier for the cached object, non-null
   * @param castAs object type, non-null
   * @return casted object, if it has not expired, null otherwise
   */
  public synchronized <T> T get(String key, Class<T> castAs)
  {
    if (null == key)
    {
      throw new NullPointerException();
    }
    if (null == castAs)
    {
      throw new NullPointerException();
    }

    T result;
    Tuple<CachedValue<?>, Tuple<InvalidationPolicy, Boolean>> tuple = m_cache.get(key);
    if (null == tuple)
    {
      return null;
    }
      
    Tuple<InvalidationPolicy, Boolean> tuple2 = tuple.item2;
    InvalidationPolicy ip = tuple2.item1;
    CachedValue<?> cachedValue = tuple.item1;
    Object value;
    // An expired entry is removed on read, so one read both evicts it and returns null.
    if (ip.shouldInvalidate())
    {
      /* Need to invalidate */
      m_cache.remove(key);
      value = null;
    }
    else
    {
      // Only reads that hit a live entry update the policy's state.
      ip.updateInvalidationPolicy();
      value = cachedValue.getCachedValue();
    }
        
    // A value of the wrong type, or an evicted one, gives null instead of a ClassCastException.
    if (castAs.isInstance(value))
    {
      result = castAs.cast(value);
    }
    else
    {
      result = null;
    }
    return(result);
  }
  
  /**
   * Remove the cache for the given <code>klass</code> name, corresponds to <code>put()</code>
   * 
   * @param key
   * @see #put(Class, Object)
   * @see #put(String, Object)
   * @see #put(String, Object, InvalidationPolicy)
   */
  public void remove(Class<?> key)
  {
    remove(key.getName());
  }

  /**
   * Remove the cache, corresponds to <code>put()</code>
   * 
   * @see #put(Class, Object)
   * @see #put(String, Object)
   * @see #put(String, Object, InvalidationPolicy)
   * @param key
   */
  public synchronized void remove(String key)
  {
    m_cache.remove(key);
  }

  /**
   * Remove multiple cache entries.
   *
   * @param startsWith matching prefix for the keys, non-null
   */
  public void removeKeysStartingWith(final String startsWith)
  {
    /* Simple comparison for all the keys matching the given start-with filter */
    Comparable<String> c = new Comparable<String>()
    {
      public int compareTo(String s1)
      {
        // Returns 0 to mean a match; any other result leaves the key in place.
        return s1.startsWith(startsWith) ? 0 : 1;
      }
    };
    
    /* Drive the generic remove with this simple filter */
    remove(c);
  }

  /**
   * Remove multiple cache entries.
   *
   * @param comparator filter for a match
   */
  public synchronized void remove(Comparable<String> comparator)
  {
    Iterator<String> iter = m_cache.keySet().iterator();
    String key;
    while (iter.hasNext())
    {
      key = iter.next();
      if (0 == comparator.compareTo(key))
      {
        // Removing through the iterator avoids a ConcurrentModificationException during the scan.
        iter.remove();
      }
    }
  }
  
  /**
   * Invalidate a cache entry.
   *
   * @param key
   */
  public void invalidateCache(String key)
  {
    // Only the flag is set here; the entry stays until the owner reads the flag and acts on it.
    synchronized(this)
    {
      Tuple<CachedValue<?>, Tuple<InvalidationPolicy, Boolean>> tuple = m_cache.get(key);
      if (tuple != null)
      {
        Tuple<InvalidationPolicy, Boolean> tuple2 = tuple.item2;
        tuple2.item2 = true;
      }

      if (s_tracer.isLoggable(Level.FINEST))
      {
        String msg = "CacheManager.invalidateCache " + key + "."
                   + " Classloader: " + CacheManager.this.getClass().getClassLoader()
                   + ". CacheManager: " + CacheManager.this;
        s_tracer.log(Level.FINEST, msg);
      }
    }
  }

  /**
   * Invalidate multiple cache entries.
   *
   * @param keyStartsWith
   */
  public void invalidateCacheStartingWith(final String keyStartsWith)
  {
    /* Simple comparison for all the keys matching the given start-with filter */
    Comparable<String> c = new Comparable<String>()
    {
      public int compareTo(String s1)
      {
        return s1.startsWith(keyStartsWith) ? 0 : 1;
      }
    };

    /* Drive the generic invalidate with this simple filter */
    invalidateCache(c);
  }

  /**
   * Invalidate multiple cache entries.
   *
   * @param comparator filter for the match
   */
  public synchronized void invalidateCache(Comparable<String> comparator)
  {
    // The keys are walked while holding the lock, like each flag change.
    Iterator<String> iter = m_cache.keySet().iterator();
    String key;
    while (iter.hasNext())
    {
      key = iter.next();
      if (0 == comparator.compareTo(key))
      {
        invalidateCache(key);
      }
    }
  }

  /**
   * Should invalidate a cache entry.
   *
   * @param key
   */
  public boolean shouldInvalidateCache(String key)

  {
    boolean result = false; // Don't invalidate by default
    
    synchronized(this)
    {
      Tuple<CachedValue<?>, Tuple<InvalidationPolicy, Boolean>> tuple = m_cache.get(key);
      if (tuple != null)
      {
        Tuple<InvalidationPolicy, Boolean> tuple2 = tuple.item2;
        // The manual flag only; the invalidation policy is not consulted here.
        result = tuple2.item2;
      } 
            
      if (s_tracer.isLoggable(Level.FINEST))
      {
        String msg = "CacheManager.shouldInvalidateCache " + key
                   + ", result " + result + "."
                   + " Classloader: " + CacheManager.this.getClass().getClassLoader()
                   + ". CacheManager: " + CacheManager.this;
        s_tracer.log(Level.FINEST, msg);
      }
    }

    return result;
  }
    
  /**
   * Reset a 'should invalidate' cache flag.
   *
   * @param key
   */
  public void resetInvalidateCache(String key)
  {
    synchronized(this)
    {
      Tuple<CachedValue<?>, Tuple<InvalidationPolicy, Boolean>> tuple = m_cache.get(key);
      if (tuple != null)
      {
        Tuple<InvalidationPolicy, Boolean> tuple2 = tuple.item2;
        tuple2.item2 = false;
      }

      if (s_tracer.isLoggable(Level.FINEST))
      {
        String msg = "CacheManager.restInvalidateCache " + key + "."
                   + " Classloader: " + CacheManager.this.getClass().getClassLoader() 
                   + ". CacheManager: " + CacheManager.this;
        s_tracer.log(Level.FINEST, msg);
      }
    }
  }
  
  /**
   * Cache entry, never null.
   */
  private class CachedValue<T>
  {
    private T m_cachedValue;
    
    private CachedValue(T value)
    {
      m_cachedValue = value;
    }
    
    private T getCachedValue()
    {
      return(m_cachedValue);
    }
  }
}
