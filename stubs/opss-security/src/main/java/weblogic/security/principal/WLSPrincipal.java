// Stand-in for the application server's principal, so that 034_oracle runs here.
package weblogic.security.principal;

import java.security.Principal;

/** A principal of the server's realm, with its unique id and its directory name. */
public interface WLSPrincipal extends Principal {
  String getGuid();

  String getDn();
}
