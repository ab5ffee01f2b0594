/*
 * Callbacks across a transaction's life, after begin, before prepare, and before and after end.
 * Only beforePrepare may throw a checked exception, and rollbackOnFailure reports a per-listener
 * flag.
 */
package com.bea.wli.config.transaction;

public abstract interface TransactionListener
{
  public abstract String getId();

  public abstract boolean rollbackOnFailure();

  public abstract void afterBegin(Transaction tr);

  public abstract void beforePrepare(Transaction tr)
    throws Exception;

  public abstract void beforeEnd(Transaction tr);

  public abstract void afterEnd(Transaction tr);
}
