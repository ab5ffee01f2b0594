package oracle.adf.share.mds;

/** The default locked-session manager: it hands the operations on to whoever asks. */
public class MDSLockedSessionManagerImpl implements MDSLockedSessionManager {
  /**
   * Held as given, with no synchronization. It is null until set, and null may be set.
   */
  private MDSLockedSessionOperations _operations;

  public void setMDSLockedSessionOperations(MDSLockedSessionOperations operations) {
    _operations = operations;
  }

  public MDSLockedSessionOperations getMDSLockedSessionOperations() {
    return _operations;
  }
}
