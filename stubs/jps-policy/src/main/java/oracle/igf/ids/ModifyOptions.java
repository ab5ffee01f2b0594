// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

import java.security.Principal;

/** Options of a directory change: the user it is made on behalf of. */
public class ModifyOptions {
  private Principal _authUser;

  public void setAuthUser(Principal user) {
    _authUser = user;
  }

  public Principal getAuthUser() {
    return _authUser;
  }
}
