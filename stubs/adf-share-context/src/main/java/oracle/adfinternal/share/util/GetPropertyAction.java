// Stand-in for the UI framework runtime (oracle.adfinternal.share.util), so that 034_oracle runs here.
package oracle.adfinternal.share.util;

import java.security.PrivilegedAction;

/** Reads a system property. */
public class GetPropertyAction implements PrivilegedAction<String> {
  private final String _name;

  public GetPropertyAction(String name) {
    _name = name;
  }

  public String run() {
    return System.getProperty(_name);
  }
}
