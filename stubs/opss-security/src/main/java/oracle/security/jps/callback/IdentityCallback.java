// Stand-in for the security platform (oracle.security.jps.callback), so that 034_oracle runs here.
package oracle.security.jps.callback;

import javax.security.auth.callback.Callback;

/** Asks the caller for the identity (user name) to assert. */
public class IdentityCallback implements Callback {
  private String _identity;

  public void setIdentity(String identity) {
    _identity = identity;
  }

  public String getIdentity() {
    return _identity;
  }
}
