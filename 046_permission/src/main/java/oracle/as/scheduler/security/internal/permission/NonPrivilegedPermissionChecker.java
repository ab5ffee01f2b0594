package oracle.as.scheduler.security.internal.permission;

import java.security.AccessControlException;
import java.security.Permission;

import oracle.security.jps.util.JpsAuth;

/**
 * Replicates the functionality of a PermissionChecker, without the
 * privilege needed to do so.
 */
public class NonPrivilegedPermissionChecker
{
    /**
     * Returns normally when the permission is granted; a denial surfaces as
     * AccessControlException.
     */
    public static void checkPermission(Permission inPermission) 
    throws AccessControlException
    {
    	JpsAuth.checkPermission(inPermission);     
    }
}
