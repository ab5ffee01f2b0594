package oracle.adfinternal.share.security.opss;

import java.security.AccessController;
import java.security.PrivilegedExceptionAction;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.mt.MultiTenantException;
import oracle.security.jps.JpsException;
import oracle.security.jps.runtime.AppSecurityContext;
import oracle.security.opss.service.ServiceContext;

/**
 * Utility methods to get the OPSS resource tenant id and name.  When no
 * OPSS tenantContext is available, the global tenant "ORA_GLOBAL" (id=0)
 * is reported.
 */
public final class OpssResourceTenantUtils {

  private static final ADFLogger logger = 
    ADFLogger.createADFLogger(OpssResourceTenantUtils.class);

  private static final String CLASS_NAME =
    OpssResourceTenantUtils.class.getName();

  private OpssResourceTenantUtils() {
  }

  /**
   * Get the OPSS tenant id (string) from the tenantContext, falling back to
   * "0" as ORA_GLOBAL if no tenantContext is available.
   */
  public static String getTenantId ()
                              throws MultiTenantException {

    // Null means no tenant context, which is reported as the global tenant id "0".
    ServiceContext tenantCtx = getResourceTenantContext ();
    return (tenantCtx != null) ? 
             tenantCtx.getId () :
             "0"; 
  }

  /**
   *  Get the OPSS tenant name (string) from the tenantContext, falling back to
   *  "ORA_GLOBAL" if no tenantContext is available.
   */
  public static final String getTenantName ()
                                     throws MultiTenantException {

    // Null means no tenant context, which is reported as "ORA_GLOBAL", matching id "0" from
    // getTenantId.
    ServiceContext tenantCtx = getResourceTenantContext ();
    return (tenantCtx != null) ? 
             tenantCtx.getName () :
             "ORA_GLOBAL";
  }
  
  /**
   * Get the OPSS tenantContext inside a privileged block.
   */
  private static ServiceContext getResourceTenantContext ()
                                                throws MultiTenantException {

    final String METHOD_NAME = "getResourceTenantContext";
    // The lookup runs in a privileged block so that callers without the permission can still read
    // the tenant context.
    try {
      return AccessController.doPrivileged(new PrivilegedExceptionAction<ServiceContext> () {
        public final ServiceContext run ()
                               throws JpsException {
          ServiceContext tenantCtx = AppSecurityContext.getTenantContext ();
          if (tenantCtx != null) {
            // A found tenant context is logged at warning level, so it shows in default logs.
            if (logger.isWarning ()) {
              logger.warning ("TenantName: " + tenantCtx.getName () + ", " +
                              "tenantId: " + tenantCtx.getId ());
            }
            return tenantCtx;
          }
          return null;  // no tenantContext available
        }
      });
    }
    catch (Throwable e) {
      logger.throwing (CLASS_NAME,
                       METHOD_NAME,
                       e);
      
      throw new MultiTenantException (e);
    }
  }
}
