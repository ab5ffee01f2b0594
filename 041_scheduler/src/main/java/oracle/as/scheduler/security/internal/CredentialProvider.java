package oracle.as.scheduler.security.internal;

import javax.security.auth.Subject;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.SchedulerUserAssertionException;
import oracle.as.scheduler.platform.PlatformFactory;

/**
 * Supplies the identity of the current caller (user name, user guid,
 * enterprise id and tenant information) used by the database APIs.
 */
public interface CredentialProvider
{
  /**
   * The attribute name that holds a tenant GUID.
   */
  final static String S_SaasTenantGuid = "orclMTTenantGUID";

  /**
   * the default enterprise id for on-prem
   */
  final static long  S_DEFAULT_ENTERPRISE_ID       = 1;
  
  /**
   * The obsoleted enterprise id -999
   */
  final static long  S_DESUPPORTED_ENTERPRISE_ID   = -999;
  /**
   * --null, update, delete user name refer to this username,
   * they have to pass the predicate security filter
   * 
   */
  final static String S_USER_NULL = "null";

  /**
   * ReqProc kernel user
   */
  final static String S_USER_KERNEL                = PlatformFactory.getPlatform().getSecurityConfig().getKernelUser();
  
  /**
   * ReqProc kernel user guid
   */
  final static String S_USER_GUID_KERNEL                = PlatformFactory.getPlatform().getSecurityConfig().getKernelUserGuid();
  
  /**
   * anonymous user name
   */

  final static String S_USER_ANONYMOUS = "anonymous";
  /**
   * ANONYMOUS USER GUID 
   */
  final static String S_USER_GUID_ANONYMOUS  = "ANONYMOUS_USER_GUID";

  
  /**
   * anonymous role
   */
  final static String S_ROLE_ANONYMOUS            = "anonymous-role";
  
  /**
   * ANONYMOUS ROLE GUID 
   */
  final static String S_ROLE_GUID_ANONYMOUS = "ANONYMOUS_ROLE_GUID";

  
  /**
   * NON-anonymous role
   */
  final static String S_ROLE_AUTHENTICATED        = "authenticated-role";
  /**
   * NON-ANONYMOUS ROLE GUID 
   */
  final static String S_ROLE_GUID_AUTHENTICATED = "AUTHENTICATED_ROLE_GUID";

  public 
  enum CredentialType
  {
    AUTHENTICATED,
    ANONYMOUS,
    KERNEL,
    NULL,
    UNKNOWN
  }

  CredentialType 
  getCredentialType(String username);

  CredentialType 
  getCredentialType();

  Subject 
  getSubject();

  String 
  getUsername();

  String 
  getUserGuid() 
  throws SchedulerUserAssertionException;

  String 
  getUserGuid(Long enterpriseId, String username, String logicalAppName) 
  throws SchedulerUserAssertionException;

  Long 
  getEnterpriseId() throws SchedulerUserAssertionException;

  Long
  getInstanceTenantId();

  String
  getTenantName(Long enterpriseId);

  boolean
  isVirtualUser(Long enterpriseId, String username);

  boolean
  exemptMultiTenancyRestriction()
  throws RuntimeServiceException;
  
  String getTenantOrIdentityDomain(Long enterpriseId);
}
