/*
 * Represents the core model's null value; it holds no state, and CoreValueProvider reads and
 * writes no bytes for it.
 */
package com.bea.alsb.debug.internal.value;

import com.bea.alsb.debug.value.INullValue;

/**
 * NULL value.
 *
 */
public final class NullValue implements INullValue {

  /* (non-Javadoc)
   * @see com.bea.alsb.debug.value.IValue#type()
   */
  public String type() {
    return "com.bea.alsb.debug.core.NULL";
  }

  /* (non-Javadoc)
   * @see com.bea.alsb.debug.value.IValue#modelID()
   */
  public String modelID() {
    return "com.bea.alsb.debug.core";
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // The cast selects String.valueOf(Object), which returns the text "null"; an uncast null would
    // select valueOf(char[]) and throw.
    return String.valueOf((String) null);
  }

}
