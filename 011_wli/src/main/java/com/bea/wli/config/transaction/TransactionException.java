/*
 * Checked exception that can carry the id of the transaction involved. The message-only
 * constructor leaves that id null, so getTransactionId may return null.
 */
package com.bea.wli.config.transaction;

public class TransactionException extends Exception
{
  private String transactionId;

  public TransactionException(String transactionId, String message, Throwable cause)
  {
    super(message, cause);
    this.transactionId = transactionId;
  }

  public TransactionException(String message) {
    super(message);
  }

  public String getTransactionId() {
    return this.transactionId;
  }
}
