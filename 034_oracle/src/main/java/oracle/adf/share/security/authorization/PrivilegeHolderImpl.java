package oracle.adf.share.security.authorization;

/** The answer of one privilege check. */
public class PrivilegeHolderImpl implements PrivilegeHolder {
  /**
   * Fixed at construction: one holder reports one check's answer.
   */
  private final boolean _granted;

  public PrivilegeHolderImpl(boolean granted) {
    _granted = granted;
  }

  public boolean isGranted() {
    return _granted;
  }
}
