/*
 * Holds a key and a value computed on demand by evaluate, kept under a hard, soft or weak
 * reference chosen at construction. getValue returns the held value or, when it is null or has
 * been collected, calls evaluate and stores the result under the same reference kind; peekValue
 * only reads.
 */
package com.bea.wli.config.component.impl;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public abstract class LazyValue<K, V> {
  
  public static final int HARD = 0;
  public static final int SOFT = 1;
  public static final int WEAK = 2;
  
  private K key;
  
  private Object reference; 
  
  public LazyValue(int type, K key) {
    this(type, key, null);
  }
  
  /**
   * Type must be HARD, SOFT or WEAK or IllegalArgumentException is thrown; a null value leaves the
   * entry to be evaluated on the first getValue.
   */
  public LazyValue(int type, K key, V value) {
    this.key = key;
    if (type == HARD) {
      reference = value;
    } else if (type == SOFT) {
      reference = new SoftReference<V>(value);
    } else if (type == WEAK) {
      reference = new WeakReference<V>(value);
    } else {
      throw new IllegalArgumentException();
    }
  }
  
  public final K getKey() {
    return key;
  }

  /**
   * Only soft and weak references are cleared; a HARD value stays, so clear does not force
   * re-evaluation for it.
   */
  public final void clear() {
    if (reference instanceof SoftReference) {
      ((SoftReference)reference).clear();
    } else if (reference instanceof WeakReference) {
      ((WeakReference)reference).clear();
    }
  }
  
  public final V peekValue() {
    if (reference == null) {
      return null;
    }
      
    if (reference instanceof SoftReference) {
      return (V)((SoftReference)reference).get();       
    } else if (reference instanceof WeakReference) {
      return (V)((WeakReference)reference).get();
    } else {
      return (V)reference;
    }
  }
  
  /**
   * A null result from evaluate is stored as well, so every later call evaluates again.
   */
  public final V getValue() {
    V value;
    
    if (reference instanceof WeakReference) {
      value = (V)((WeakReference)reference).get();
      if (value == null) {
        value = evaluate();
        reference = new WeakReference(value);
      }
    } else if (reference instanceof SoftReference) {
      value = (V)((SoftReference)reference).get();
      if (value == null) {
        value = evaluate();
        reference = new SoftReference(value);
      }
    } else {
      value = (V)reference;
      if (value == null) {
        value = evaluate();
        reference = value;
      }
    }
    
    return value;
  }
  
  protected abstract V evaluate();
  
}
