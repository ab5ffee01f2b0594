/*
 * A resource that can be prepared, which may throw, then committed or rolled back, and that
 * exposes a name.
 */
package com.bea.wli.config.transaction;

public abstract interface Transactional
{
  public abstract void prepareForCommit()
    throws Exception;

  public abstract void commit();

  public abstract void rollback();

  public abstract String getName();
}
