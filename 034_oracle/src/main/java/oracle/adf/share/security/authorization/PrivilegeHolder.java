package oracle.adf.share.security.authorization;

/** Whether a privilege is granted. */
public interface PrivilegeHolder {
  /**
   * True when the check this holder answers granted the privilege.
   */
  boolean isGranted();
}
