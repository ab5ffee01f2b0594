package oracle.adf.share.http;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import oracle.adf.share.logging.ADFLogger;
import oracle.javatools.annotations.Concealed;

/**
 * Map of state objects.  Serializable values are kept in a persistent map
 * that is serialized with this holder; all other values are kept in a
 * transient map that is dropped on serialization.
 */
@Concealed
public class StateHolder implements Serializable, Map<String,Object>
{
  static final long serialVersionUID = -6584403567911498126L;

  private static final ADFLogger mLogger =
    ADFLogger.createADFLogger(StateHolder.class.getName());

  private Map<String,Object> mPersistentMap =
    new ConcurrentHashMap<String,Object>(4);
  private transient Map<String,Object> mTransientMap =
    new ConcurrentHashMap<String,Object>(4);

  /**
   * Retrieves the state associated with a particular key.
   *
   * @param key The key associated with the state that needs to be retrieved.
   * @return The state associated with the given key.
   */
  public Object get(Object key)
  {
    // Persistent entries win on lookup; a key present in both maps reports only the persistent
    // value. ConcurrentHashMap rejects a null key, so get(null) throws.
    Object state = mPersistentMap.get(key);
    if (state == null)
      state = mTransientMap.get(key);
    return state;
  }

  /**
   * Stores serializable values persistently and all other values
   * transiently, logging a warning for the latter.  Use putTransient
   * to store a value transiently on purpose.
   * @return the value previously associated with the key
   */
  public Object put(String key, Object value)
  {
    Object old = get(key);

    // A null value is not Serializable and goes to the transient map, where ConcurrentHashMap
    // rejects it with NullPointerException after the warning is logged.
    if (value instanceof Serializable)
    {
      mPersistentMap.put(key, value);
      mTransientMap.remove(key);
    }
    else
    {
      if (mLogger.isLoggable(ADFLogger.WARNING))
        mLogger.log( ADFLogger.WARNING,
                     "StateHolder:  Transient state added to StateManager.  "+
                      "State may not be serialized.  State id:  "+key);
      // The key is removed from the persistent map, so replacing a Serializable value with a
      // non-Serializable one makes the new value visible through get.
      mTransientMap.put(key, value);
      mPersistentMap.remove(key);
    }
    return old;
  }

  public Object putTransient(String key, Object value)
  {
    // Bypasses the warning, and returns only the previous transient value, not a persistent one
    // under the same key.
    return mTransientMap.put( key, value );
  }

  /**
   * NOTE:  this is not necessarily an efficient way to remove an
   * object with the wrong serializable status, if that should ever arise.
   */
  public Object remove(Object key)
  {
    Object old = get(key);

    // Both maps are cleared of the key, so a key stored in both is fully removed.
    mPersistentMap.remove(key);
    mTransientMap.remove(key);

    return old;
  }

  /**
   * Caution - this is not maintained in real-time (the entry set that is
   * returned from this call is a snapshot taken at the time of the call).
   */
  public Set entrySet()
  {
    // this is pretty messy but it shouldn't be that many elements
    Map<String,Object>   all = all();
    return( all.entrySet() );
  }

  public int size()
  {
    // A key held in both maps is counted twice, e.g. one key in each gives 2 while keySet has 1
    // entry.
    return(mPersistentMap.size()+mTransientMap.size());
  }

  public boolean containsKey(Object key)
  {
    return(mPersistentMap.containsKey(key) || mTransientMap.containsKey(key));
  }

  public boolean containsValue(Object value)
  {
    return(mPersistentMap.containsValue(value) ||
           mTransientMap.containsValue(value));
  }

  public Set keySet()
  {
    Map<String,Object>   all = all();
    return( all.keySet() );
  }

  public Collection values()
  {
    Map<String,Object>   all = all();
    return( all.values() );
  }

  public void clear()
  {
    mPersistentMap.clear();
    mTransientMap.clear();
  }

  public void putAll(Map<? extends String, ? extends Object> map)
  {
    for (String key : map.keySet())
    {
        Object value = map.get(key);
        put(key, value);
    }
  }

  public boolean isEmpty()
  {
    return(mPersistentMap.isEmpty() && mTransientMap.isEmpty());
  }

  private Map all()
  {
    // this is pretty messy but it shouldn't be that many elements
    Map all = new ConcurrentHashMap(mPersistentMap.size()+
                                                  mTransientMap.size());
    all.putAll(mPersistentMap);
    // Transient values are copied last, so in these snapshots they override persistent ones, the
    // reverse of get.
    all.putAll(mTransientMap);

    return(all);
  }

  private void readObject( ObjectInputStream in )
    throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    // defaultReadObject leaves the transient field null, so it must be recreated here or every
    // get, put and size after deserialization would throw NullPointerException.
    mTransientMap = new ConcurrentHashMap<String,Object>(4);
  }
}
