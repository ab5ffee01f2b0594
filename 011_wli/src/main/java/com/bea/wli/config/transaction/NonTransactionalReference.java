/*
 * Holds its value in a plain field, so set and get act at once, with no transaction or locking
 * involved.
 */
package com.bea.wli.config.transaction;

public class NonTransactionalReference<T>
  implements Reference<T>
{
  private T value;

  public NonTransactionalReference(T value)
  {
    this.value = value;
  }

  public void set(T t) {
    this.value = t;
  }

  public T get() {
    return this.value;
  }
}
