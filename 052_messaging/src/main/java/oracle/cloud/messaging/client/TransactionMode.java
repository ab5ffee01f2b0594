/*
 * Pairs each transaction mode with its boolean flag; fromBoolean inverts toBoolean.
 */
package oracle.cloud.messaging.client;

public enum TransactionMode {

  TRANSACTED(true), NON_TRANSACTED(false);
  
  // Instance body

  private boolean transacted;

  TransactionMode(boolean transacted) {
    this.transacted = transacted;
  }

  public boolean toBoolean() {
    return transacted;
  }

  /**
   * Example: true gives TRANSACTED, false gives NON_TRANSACTED.
   */
  protected static TransactionMode fromBoolean(boolean isTransacted) {
    if (isTransacted)
      return TRANSACTED;
    return NON_TRANSACTED;
  }

}
