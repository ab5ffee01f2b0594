/*
 * Priority levels declared from Lowest to High, so ordinal and compareTo follow that order.
 */
package com.bea.wli.config.transaction;

public enum TransactionPriority
{
  Lowest, Low, BelowNormal, Normal, AboveNormal, High;
}
