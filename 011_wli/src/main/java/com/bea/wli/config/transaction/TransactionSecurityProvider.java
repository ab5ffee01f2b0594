/*
 * Supplies a user name through its single method, getUserName.
 */
package com.bea.wli.config.transaction;

public abstract interface TransactionSecurityProvider
{
  public abstract String getUserName();
}
