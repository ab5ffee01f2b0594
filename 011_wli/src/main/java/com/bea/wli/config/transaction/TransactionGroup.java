package com.bea.wli.config.transaction;

import java.util.Map;

/**
 * Per-group policy that decides priority, system and read-only flags from context data, and picks
 * a victim between two transactions.
 */
public abstract interface TransactionGroup
{
  public abstract String getId();

  public abstract TransactionPriority getTransactionPriority(Map paramMap);

  public abstract Transaction getVictim(Transaction paramTransaction1, Transaction paramTransaction2);

  public abstract boolean isSystemTransaction(Map paramMap);

  public abstract boolean isReadOnlyTransaction(Map paramMap);
}
