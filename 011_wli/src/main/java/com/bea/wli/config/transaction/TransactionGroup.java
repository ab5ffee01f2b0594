/*
 * Per-group policy: an id, then priority and system and read-only flags chosen from a
 * transaction's context data, and a choice of victim between two transactions.
 */
package com.bea.wli.config.transaction;

import java.util.Map;

public abstract interface TransactionGroup
{
  public abstract String getId();

  public abstract TransactionPriority getTransactionPriority(Map contextData);

  public abstract Transaction getVictim(Transaction tr1, Transaction tr2);

  public abstract boolean isSystemTransaction(Map contextData);

  public abstract boolean isReadOnlyTransaction(Map contextData);
}
