// Stand-in for the framework's identity management API, so that 034_oracle runs here.
package oracle.adf.share.security.identitymanagement;

import java.io.Serializable;

/** A role as the framework hands it to applications: its name and, where known, its principal. */
public class ADFRole implements Serializable {
  private static final long serialVersionUID = 1L;
  private final String _name;
  private final transient java.security.Principal _principal;

  public ADFRole(String name, java.security.Principal principal) {
    _name = name;
    _principal = principal;
  }

  public String getName() {
    return _name;
  }

  public java.security.Principal getPrincipal() {
    return _principal;
  }

  @Override
  public String toString() {
    return _name;
  }
}
