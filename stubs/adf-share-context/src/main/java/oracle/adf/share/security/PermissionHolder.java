// Stand-in for the UI framework runtime (oracle.adf.share.security), so that 034_oracle runs here.
package oracle.adf.share.security;

import java.security.Permission;

/** An object whose access is checked through permissions. */
public abstract class PermissionHolder {
  public abstract boolean hasPermission(String actionType);

  public abstract boolean hasPermission(Permission permission);
}
