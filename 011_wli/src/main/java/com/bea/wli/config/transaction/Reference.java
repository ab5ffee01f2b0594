/*
 * Contract for a mutable holder of one value, read with get and replaced with set.
 */
package com.bea.wli.config.transaction;

public abstract interface Reference<T>
{
  public abstract void set(T value);

  public abstract T get();
}
