package oracle.adf.share.mds;

/** Hears how a flush of the repository session ended. */
public interface MDSTransResetListener {
  /**
   * Heard when a flush failed. The context carries the exception.
   */
  void postFlushException(MDSTransContext context);

  void postSuccessfulFlush(MDSTransContext context);

  /** What the listener keeps for its client, if anything. */
  Object getClientContext();
}
