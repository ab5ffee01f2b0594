package oracle.adf.share.mds;

/** What a transaction listener is told: the exception a flush ended with, if any. */
public interface MDSTransContext {
  /**
   * Lets postFlushException listeners see why the flush failed.
   */
  Exception getException();
}
