/*
 * Checked TransactionException built from a message alone, which leaves its transaction id null.
 */
package com.bea.wli.config.transaction;

public class TransactionConflictException extends TransactionException
{
  public TransactionConflictException(String message)
  {
    super(message);
  }
}
