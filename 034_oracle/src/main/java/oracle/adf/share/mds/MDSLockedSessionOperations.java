package oracle.adf.share.mds;

/** What a locked-session manager may do with the current repository session. */
public interface MDSLockedSessionOperations {
  boolean isMDSRefreshNeeded();

  /**
   * A flush can fail, so its exception reaches the caller.
   */
  void flushMDSSessionChanges() throws Exception;

  void resetMDSSession();

  void cancelMDSSessionChanges();
}
