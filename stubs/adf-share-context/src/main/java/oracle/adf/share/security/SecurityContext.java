// Stand-in for the UI framework runtime (oracle.adf.share.security), so that 034_oracle runs here.
package oracle.adf.share.security;

import java.security.Permission;
import java.security.Principal;
import java.util.Hashtable;
import java.util.Map;

import javax.security.auth.Subject;

/** The security of the current user: who it is, its roles, and its permission checks. */
public interface SecurityContext {
  String getUserName();
  Subject getSubject();
  Hashtable getEnvironment() throws javax.naming.NamingException;
  void detachFromLightweightSession();
  void removeFromEnvironment(String name) throws javax.naming.NamingException;
  void addToEnvironment(String name, Object value) throws javax.naming.NamingException;
  Principal getUserPrincipal();
  boolean isAuthenticated();
  boolean isUserInRole(String role);
  String[] getUserRoles();
  Permission createPermissionInstance(Hashtable values);
  boolean isReAuthenticated(long since);
  boolean hasPermission(Permission permission);
}
