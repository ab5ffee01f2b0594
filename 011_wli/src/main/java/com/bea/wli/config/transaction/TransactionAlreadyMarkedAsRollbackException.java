/*
 * Unchecked exception with an optional message and cause. Each constructor passes them straight to
 * RuntimeException, so callers need not declare it.
 */
package com.bea.wli.config.transaction;

public class TransactionAlreadyMarkedAsRollbackException extends RuntimeException
{
  public TransactionAlreadyMarkedAsRollbackException()
  {
  }

  public TransactionAlreadyMarkedAsRollbackException(String message)
  {
    super(message);
  }

  public TransactionAlreadyMarkedAsRollbackException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public TransactionAlreadyMarkedAsRollbackException(Throwable cause)
  {
    super(cause);
  }
}
