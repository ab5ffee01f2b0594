package oracle.adf.share.mds;

/** A transaction listener that also hears before a flush and after changes are cancelled. */
public interface MDSTransListener extends MDSTransResetListener {
  /**
   * Heard before the flush. The outcome arrives through the inherited post methods.
   */
  void preFlush(MDSTransContext context);

  void postCancelChanges(MDSTransContext context);
}
