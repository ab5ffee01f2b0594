package oracle.adf.share.security.providers.jps;

import java.security.AccessController;
import java.security.Principal;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.Subject;

import oracle.adf.share.ADFContext;
import oracle.adf.share.security.ADFSecurityRuntimeException;
import oracle.adf.share.security.identitymanagement.ADFRole;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.principals.JpsPrincipal;
import oracle.security.jps.principals.JpsPrincipalType;
import oracle.security.jps.service.policystore.ApplicationPolicy;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.info.AppRoleEntry;

/**
 * The current application's stripe of the policy store of the default security context, and the
 * application roles the current user holds (the application-role principals of the subject).
 */
public class JpsAppPolicyService
{
  public JpsAppPolicyService()
  {
  }

  /** The policy store of the default security context, or null where it has none. */
  public PolicyStore getPolicyStore()
  {
    try
    {
      // Runs with this library's permissions, not the caller's. Any failure of the lookup becomes
      // an ADFSecurityRuntimeException, while a null store is returned as is.
      return AccessController.doPrivileged(new PrivilegedExceptionAction<PolicyStore>()
        {
          public PolicyStore run() throws Exception
          {
            return JpsContextFactory.getContextFactory().getContext().getServiceInstance(PolicyStore.class);
          }
        });
    }
    catch (Exception e)
    {
      throw new ADFSecurityRuntimeException("EXC_GET_POLICYSTORE", e);
    }
  }

  /** The stripe of the current application (named by JpsUtil.getApplicationName). */
  public ApplicationPolicy getApplicationPolicy()
  {
    PolicyStore store = getPolicyStore();
    // Callers of this method get an exception, never null, when the context has no policy store.
    if (store == null)
    {
      throw new ADFSecurityRuntimeException("EXC_GET_POLICYSTORE");
    }
    try
    {
      return store.getApplicationPolicy(JpsUtil.getApplicationName());
    }
    catch (Exception e)
    {
      throw new ADFSecurityRuntimeException("EXC_GET_APPLICATION_POLICY", e);
    }
  }

  /** The application role of that name, or null. */
  public AppRoleEntry findAppRole(String name)
  {
    try
    {
      List<AppRoleEntry> found = getApplicationPolicy().searchAppRoles(name);
      // Only the first match is returned. A failed search and an empty result both give null, so
      // callers cannot tell them apart.
      return found == null || found.isEmpty() ? null : found.get(0);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** The application roles of the current user. */
  public List<ADFRole> getGrantedRoles()
  {
    List<ADFRole> roles = new ArrayList<ADFRole>();
    for (Principal p : appRolePrincipals())
    {
      roles.add(new ADFRole(p.getName(), p));
    }
    return roles;
  }

  /**
   * The names come in the same order as the roles of getGrantedRoles.
   */
  public List<String> getAllGrantedRoleNames()
  {
    List<String> names = new ArrayList<String>();
    for (Principal p : appRolePrincipals())
    {
      names.add(p.getName());
    }
    return names;
  }

  /**
   * Empty when the current context has no subject. Only JpsPrincipal instances of the
   * application-role type count, so enterprise roles and users are left out.
   */
  private List<Principal> appRolePrincipals()
  {
    List<Principal> roles = new ArrayList<Principal>();
    Subject subject = ADFContext.getCurrent().getSecurityContext().getSubject();
    if (subject != null)
    {
      for (JpsPrincipal p : subject.getPrincipals(JpsPrincipal.class))
      {
        if (p.getPrincipalType() == JpsPrincipalType.JPS_APPLICATION_ROLE)
        {
          roles.add(p);
        }
      }
    }
    return roles;
  }
}
