package com.bea.wli.config.transaction;

/**
 * Callbacks at transaction lifecycle points. Only beforePrepare may throw a checked exception.
 */
public abstract interface TransactionListener
{
  public abstract String getId();

  public abstract boolean rollbackOnFailure();

  public abstract void afterBegin(Transaction paramTransaction);

  public abstract void beforePrepare(Transaction paramTransaction)
    throws Exception;

  public abstract void beforeEnd(Transaction paramTransaction);

  public abstract void afterEnd(Transaction paramTransaction);
}
