/*
 * Contract for a permission target that can imply another target and carry a check result.
 */
package oracle.as.scheduler.security.internal.permission;

public interface Target {

    public String getName();

    public boolean implies(Target other);

    public void setPermissionCheckResult(boolean result);

    public boolean getPermissionCheckResult();
}
