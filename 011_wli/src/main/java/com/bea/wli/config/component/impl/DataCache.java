/*
 * Keeps Ref-keyed values in a transactional lazy cache, checking for existing or missing entries
 * on add and delete and loading absent values on demand. When an entry has no value, or its soft
 * or weak value has been collected, evaluateKey reads it through the persistence handler, or takes
 * it from the delegate cache when the handler reports the ref absent.
 */
package com.bea.wli.config.component.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.AlreadyExistsException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.persistence.PersistenceHandler;

import java.util.Locale;

public class DataCache<V> extends LazyValueCache<Ref, V> {

  private final PersistenceHandler handler;
  private final DataCache<V> delegate;

  public DataCache(String name) {
    this(name, LazyValue.HARD, null, null);
  }

  /**
   * Soft and weak caches can lose values to the garbage collector, so they need a handler to
   * reload them; only a hard cache may be built without one.
   */
  public DataCache(String name, int cacheType, PersistenceHandler handler, DataCache<V> delegate) {
    super(name, cacheType, true);
    if (cacheType != LazyValue.HARD && handler == null) {
      throw new IllegalArgumentException("Persistence handler must be specified for soft or weak caches");
    }
    this.handler = handler;
    this.delegate = delegate;
  }

  public void add(Ref ref, V value) throws AlreadyExistsException {
    if (containsKey(ref)) {
      Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
      throw new AlreadyExistsException(ref, locale);
    }
    super.put(ref, value);
  }

  /**
   * Registers the ref with no value, so its first getValue call loads it through evaluateKey.
   */
  public void add(Ref ref) throws AlreadyExistsException {
    if (containsKey(ref)) {
      Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
      throw new AlreadyExistsException(ref, locale);
    }
    super.put(ref);
  }

  public V delete(Ref ref) throws NotFoundException {
    if (!containsKey(ref)) {
      throw new NotFoundException(ref);
    }
    return super.remove(ref);
  }

  /**
   * Unlike get, a ref with no entry throws NotFoundException instead of returning null; an
   * existing entry with no held value is loaded lazily.
   */
  public V getValue(Ref ref) throws NotFoundException {
    LazyValue<Ref, V> entry = getLazyValue(ref);
    if (entry == null) {
      throw new NotFoundException(ref);
    }
    return entry.getValue();
  }

  @Override
  public V evaluateKey(Ref ref) {
    if (handler == null) {
      throw new IllegalStateException();
    }

    try {
      if (handler.exists(ref)) {
        return (V) handler.readData(ref);
      } else {
        return delegate.get(ref);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
