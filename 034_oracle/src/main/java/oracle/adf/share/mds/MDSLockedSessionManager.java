package oracle.adf.share.mds;

/** Runs work on the repository session under the transaction manager's session lock. */
public interface MDSLockedSessionManager {
  /**
   * The operations set here are what the getter hands back.
   */
  void setMDSLockedSessionOperations(MDSLockedSessionOperations operations);

  MDSLockedSessionOperations getMDSLockedSessionOperations();
}
