package oracle.adf.share.mt;

import oracle.adfinternal.share.mt.MultiTenantHelper;
import oracle.adfinternal.share.security.opss.OpssResourceTenantUtils;

/**
 * This class provides a set of util methods to access the tenant information
 * in a tenant-aware application.
 *
 * For accessing correct tenant information inside the methods provided by 
 * this class, application should have appropriate permissions granted.
 * 
 * Following is the example to grant permission to a resource (Preferences 
 * Service) for an application.
 *
 * grant codeBase "file://<PATH_TO_DEPLOYED_APP>/-" {
 *     // Heplful for getting the tenant related information
 *     permission java.lang.RuntimePermission
 *         "getenv.JNDI_EFFECTIVE_CONTEXT_PREFIX";
 *     // Heplful for getting the tenant related information
 *     permission java.lang.RuntimePermission 
 *         "getEffectiveLocalizationContext";
 * };
 *
 * @see MultiTenancyContext
 */
public final class ResourceTenantUtils 
{
  /**
   * Private so the class stays a holder of static methods and is never instantiated.
   */
  private ResourceTenantUtils()
  {
  }

  /**
   * Returns true if it is a tenant-aware deployment.
   *
   * @return true if tenant-aware deployment. Note, if true is returned, does not
   * mean tenants have already been provisioned for this deployment.
   */
  public static final boolean isOracleMTEnabled()
  {
    // Being tenant-aware does not mean any tenant has been provisioned yet.
    return MultiTenantHelper.isOracleMTEnabled();
  }

  /**
   * Returns the current tenant id. Only in a tenant-aware deployment, there
   * is a tenant id associated with a request.
   *
   * @return String tenant id. null if not part of request, i.e., not tenant-aware.
   * @throws MultiTenantException if there is a general problem getting the tenant id.
   */
  public static final String getTenantId() throws MultiTenantException
  {
    // Returns null outside a tenant-aware request, so callers must handle null rather than assume
    // a tenant.
    return OpssResourceTenantUtils.getTenantId();
  }

  /**
   * Returns the current tenant name. Only in a tenant-aware deployment, there
   * is a tenant name associated with a request.
   *
   * @return String tenant name. null if not part of request, i.e., not tenant-aware.
   * @throws MultiTenantException if there is a general problem getting the
   *   tenant name
   */
  public static final String getTenantName() throws MultiTenantException
  {
    // Like the tenant id, this is null when the request carries no tenant.
    return OpssResourceTenantUtils.getTenantName();
  }
}
