/*
 * Provides a security context backed by the JPS security platform, filling its environment map
 * with JPS defaults and then answering identity, authentication, permission and role questions.
 * The constructor puts the provider type and policy service into the map unconditionally, but adds
 * the authentication service, identity provider and elevateUser values only when the caller left
 * them out. Most checks branch on whether ADFContext reports a JEE environment. Outside JEE,
 * permissions are checked against the subject through JAAS, after a one-time policy context setup;
 * inside JEE, they go through JpsAuth. The application id is read and written through
 * AppSecurityContext in privileged blocks, and is shared by the policy context id, role lookup and
 * debug output.
 */
package oracle.adf.share.security.providers.jps;

import java.security.AccessControlException;
import java.security.AccessController;
import java.security.Permission;
import java.security.Policy;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.security.auth.Subject;
import javax.xml.namespace.QName;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.logging.ADFLoggerUtil;
import oracle.adf.share.security.ADFSecurityRuntimeException;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.adf.share.security.SecurityContext;
import oracle.adf.share.security.SecurityContextImpl;
import oracle.adf.share.security.identitymanagement.UserProfile;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.runtime.AppSecurityContext;
import oracle.security.jps.util.JpsAuth;
import oracle.security.jps.util.SubjectUtil;

public class JpsSecurityContext extends SecurityContextImpl
  implements SecurityContext {
  /**
   * Shared JPS helper that supplies the application name, the configured anonymous user and the
   * policy context setup used by the checks below.
   */
  protected JpsServices _jpsServices = new JpsServices();
  /**
   * Set after the first permission check outside JEE, so each instance sets up the policy context
   * only once.
   */
  private boolean _setPolicy = false;

  private static final String PERMISSION_CHECK = "Permission Check";

  /**
   * Cached namespace, filled lazily by getSecurityNamespace.
   */
  protected String _namespace = null;
  
  private static final String JPS_SECURITY_CONTEXT_LOGGER_NAME = "oracle.adfinternal.share.security.providers.jps." + 
                                                                 JpsSecurityContext.class.getSimpleName();
  private static final ADFLogger debugLogger =
    ADFLogger.createADFLogger(JPS_SECURITY_CONTEXT_LOGGER_NAME);
  private static final ADFLogger ADFDIAGNOSTICSSECURITYLOGGER =
      ADFLoggerUtil.getADFDiagnosticsSecurityLogger();
  private static final String ADF_COMPONENT_NAME = "Component";
  private static final String COMPONENT_NAME= "oracle.adf.common";
  
  public JpsSecurityContext() {
    this (null);
  }
  
  public JpsSecurityContext(Map env) {
    super(env);
    
    final String METHOD_NAME = "Constructor";
    
    // set up defaults
    // provider type
    mEnv.put("oracle.adf.security.provider.type", "jps");

    // app permission policy service and support
    mEnv.put("oracle.adf.security.application.policy.service", "oracle.adf.share.security.providers.jps.JpsAppPolicyService");
    mEnv.put("oracle.adf.security.application.policy.support", JpsAppPolicySupport.class.getName());

    // authentication service
    Object value = mEnv.get("oracle.adf.security.authentication.service");
    // When the caller gave no authentication service, JEE gets the JPS service and is marked as
    // SSO if an SSO service exists; anything else gets the JAAS service.
    if (value == null) {
      // value passed to introspect on.
      if (ADFContext.getCurrent().isJEE()) {
        value = "oracle.adf.share.security.providers.jps.JpsAuthenticationService";

        // ask the service if it supports sso
        if (JpsAuthenticationService.getSsoService() != null)
          // we are running SSO
          mEnv.put("oracle.adf.security.auth.sso", Boolean.TRUE);
      } else {
        value = "oracle.adf.share.security.authentication.JAASAuthenticationService";
      }
      mEnv.put("oracle.adf.security.authentication.service", value);
    }
    
    // Runs after the authentication service is chosen and before the elevateUser default, which
    // reads the application name from the same helper.
    _jpsServices.initJpsConfig();

    /* identity provider
     * if the end user set a custom one use that.
     */
    value = mEnv.get("oracle.adf.security.identity.provider");
    if (value == null) {
      mEnv.put("oracle.adf.security.identity.provider", IgfIdentityManagementProvider.class.getName());
    }

    // check elevate user environment variable
    if (isAuthorizationEnabled()) {
      // elevateUser defaults to the application name only when authorization is enabled and no
      // value was supplied.
      value = mEnv.get("elevateUser");
      if (value == null)
        mEnv.put("elevateUser", _jpsServices.getApplicationName());
    }
  }

  public UserProfile getUserProfile() {
    return new UserProfile(this.getUserName());
  }

  @Override
  public Principal getUserPrincipal() {
    Principal p = null;
    Principal envPrincipal = (Principal) mEnv.get("java.naming.security.principal");
    Subject subject = getSubject();

    if (subject != null) {
      p = SubjectUtil.getAuthenticatedUser(subject);
      if (_adfSecLogger.isFinest())
        _adfSecLogger.log(Level.FINEST,
                          "-- JpsSecurityContext getAuthenticatedUser from JPS: " + (p == null ? "NULL" : p.getName()));
    } 

    // sanity check against environment
    if (p != null && envPrincipal != null && (!p.getName().equals(envPrincipal.getName()))) {
      if (_adfSecLogger.isFinest())
        _adfSecLogger.log(Level.FINEST,
                          "-- JpsSecurityContext getUserPrincipal ACC principal not the same as Env. ACC: " +
                          p.getName() + ", env: " + envPrincipal.getName());
    }

    // if the ACC has no principal get the env.one
    if (p == null && envPrincipal != null)
      p = envPrincipal;

    // fall back to the anonymous user rather than returning null
    if (p == null) {
      // get the configured (if any) anonymous user.
      p = _jpsServices.getAnonymousUser();
    }
    return p;
  }

  public boolean isAnyoneEnabled() {
    return false;
  }

  @Override
  public boolean isAuthenticated() {
    // check for cached value
    Boolean authenticated = internalGetAuthenticated();
    if( authenticated != null)
      return authenticated;
    
    Subject subject = getSubject();
    
    Principal p = null;
    
    // if we are not in JEE environment and no subject is associated with the
    // current access control context, a non-null subject is enough.
    if (!ADFContext.getCurrent().isJEE() && 
        Subject.getSubject(AccessController.getContext()) == null) {
      if (subject != null) {
        internalSetAuthenticated();
      }
      return subject != null;
    }
    
    if (subject != null) {
      boolean isAuthenticated = SubjectUtil.isUserInAuthenticatedRole(subject);
      if (_adfSecLogger.isFinest()) {
        p = SubjectUtil.getAuthenticatedUser(subject);
        String principalName = (p != null) ? p.getName() : "";
        _adfSecLogger.log(Level.FINEST,
                          "-- SubjectUtil.getAuthenticatedUser() " + principalName +
                          ", SubjectUtil.isUserInAuthenticatedRole() " + isAuthenticated);
      }
      if (isAuthenticated)
        internalSetAuthenticated();
      return isAuthenticated;
    } else {
      if (p == null) {
        // get the env principal
        p = (Principal) mEnv.get("java.naming.security.principal");
        
        Principal anonymous = _jpsServices.getAnonymousUser();
        
        // If the principal is anonymous, then return NOT_AUTHENTICATED
        if (p != null && anonymous != null && p.getName().equals(anonymous.getName()))
          return false;
      }
      
      // Turns on JPS use in the helper before the anonymous user is read again.
      _jpsServices.setUseJps(true);
      
      Principal anonymous = _jpsServices.getAnonymousUser();
      if (p != null && anonymous != null && p.getName().equals(anonymous.getName()))
        return false;
      
      if (p != null && p.getName().equals("anonymous"))
        return false;
    }
    if (p != null)
      internalSetAuthenticated();
    return (p != null);
  }
    
  /**
   * Wraps the check in a diagnostic begin/end pair when FINEST is on. It then takes one of three
   * paths: a JAAS check as the subject, a direct AccessController check when a subject is already
   * bound, or a JpsAuth check in JEE.
   */
  protected boolean internalHasPermission(Permission permission) {
    if (ADFDIAGNOSTICSSECURITYLOGGER.isFinest()) {
        LinkedHashMap<String, String> contextData = new LinkedHashMap<String, String>();
        contextData.put("Permission", permission.toString());
        contextData.put("Name", permission.getName());
        contextData.put("Actions", permission.getActions());
        contextData.put(ADF_COMPONENT_NAME, COMPONENT_NAME);
        ADFDIAGNOSTICSSECURITYLOGGER.begin(Level.FINEST, PERMISSION_CHECK, contextData);
    }

    // Check to see if the policy context is set up
    boolean isJEE = ADFContext.getCurrent().isJEE();
    // The policy context must be set up before the first non-JEE check, using the application name
    // from the helper.
    if (!isJEE && !_setPolicy) {
      _jpsServices.setUpPolicyContext(_jpsServices.getApplicationName());
      _setPolicy = true;
    }
    showPrincipals();

    boolean bOk = false;
        
    try {
      if (!isJEE ) {
        // check to see if there is a Subject already associated with the caller's context.
        if (Subject.getSubject(AccessController.getContext()) == null)
          bOk = doCheckPermission(permission);
        else {
          // The Subject is already associated with the caller's context.
          if (_adfSecLogger.isFinest())
            _adfSecLogger.log(Level.FINEST,"-- AccessController.checkPermission");
          // A denial throws AccessControlException, a SecurityException, which is caught below, so
          // bOk stays false.
          AccessController.checkPermission(permission);
          bOk = true;
        }
      } else {
        bOk = doJpsCheckPermission(permission);
        debugInfo();
      }
    } catch(SecurityException e) {
      if (_adfSecLogger.isFinest())
        _adfSecLogger.log(Level.FINEST, "\t -- doCheckPermission FAILED");
      // the permission check fails
    }

    if (!bOk) {
      // Records in the environment that a permission was denied; success never clears this flag
      // here.
      mEnv.put("jaas.permissioncheck", "true");
            
      if (_adfSecLogger.isFinest()) {
        _adfSecLogger.log(Level.FINEST, "checkPermission no permission: " + permission.getName() + ", " +
                                        permission.getActions() + ", " + permission.getClass().getName());
      }
    }
        
    if (ADFDIAGNOSTICSSECURITYLOGGER.isFinest())  {
        ADFDIAGNOSTICSSECURITYLOGGER.end(Level.FINEST,PERMISSION_CHECK);
    }           
    return bOk;
  }

  /**
   * With no subject it returns false. Otherwise it runs the check as the subject with a null
   * access control context, so the decision rests on the subject's principals rather than the
   * caller's stack. A denial propagates as a SecurityException to internalHasPermission.
   */
  private boolean doCheckPermission(final Permission permission) {
    Subject subject = getSubject();
    if (subject == null) {
      if (_adfSecLogger.isFinest())
        _adfSecLogger.log(Level.FINEST,"---- doCheckPermission no subject!");
      return false;
    }
    if (_adfSecLogger.isFinest())
      _adfSecLogger.log(Level.FINEST,"-- doCheckPermission");
    Subject.doAsPrivileged(subject, new PrivilegedAction() {
        public Object run() {
            AccessController.checkPermission(permission);
            return null;
          }
      }, null);
    return true;
  }
    
  /**
   * Catches only AccessControlException and reports it as false, logging at FINE and adding a call
   * stack at FINEST; other security exceptions reach the caller's catch.
   */
  private boolean doJpsCheckPermission(Permission permission) {
    if (_adfSecLogger.isFinest()) {
      _adfSecLogger.log(Level.FINEST,"doJpsCheckPermission permission: " + permission.getName() + ", " +
                                     permission.getActions() + ", " + permission.getClass().getName());

    }
    
    try {
      JpsAuth.checkPermission(permission);
    } catch (AccessControlException ex) {
      _adfSecLogger.log(Level.FINE, "doJpsCheckPermission permission failed: " + permission.getName() + ", " + 
                        permission.getActions() + ", " + permission.getClass().getName());
      if (debugLogger.isFinest())
        debugLogger.finest(JpsUtil.getDebugCallStack());
      
      return false;
    }
    return true;
  }
    
  @Override
  public Permission createPermissionInstance(Hashtable values) {
    Permission p = null;

    // call the superclass to use normal class loading configuration
    p = super.createPermissionInstance(values);

    return p;
  }
    
  /**
   * Reads the "privilege" key and the optional "SecurityNamespace" key, falling back to the cached
   * namespace. For example, {privilege=view} with namespace N gives QName(N, view). It returns
   * null when either part is missing.
   */
  QName createQName(Hashtable values) {
    String name = (String) values.get("privilege");
    _adfSecLogger.log(Level.FINE, "\t-- Privilege Name " + name);
    String namespace = (String) values.get("SecurityNamespace");
    _adfSecLogger.log(Level.FINE, "\t-- ACL Namespace " + namespace);
    if (namespace == null)
      namespace = getSecurityNamespace();
    if (name != null && namespace != null)
      return new QName(namespace, name);

    return null;
  }

   /**
    * If ADFSecurityUtil returns null, nothing is cached and the lookup repeats on the next call.
    */
   String getSecurityNamespace() {
     if (_namespace != null) return _namespace;
     if (_namespace == null) {
       _namespace = ADFSecurityUtil.getSecurityNamespace();
     }
     return _namespace;
   }

  /**
   * Debug output only; any failure while reading the application id or policy is swallowed.
   */
  void debugInfo() {
    if (_adfSecLogger.isFinest()) {
      try {
        String _appName = internalGetApplicationId();
        _adfSecLogger.log(Level.FINEST,"-- AppSecurityContext.getApplicationID() " +
                                      _appName);
        Policy _policy = Policy.getPolicy();
        _adfSecLogger.log(Level.FINEST,"-- Policy.getPolicy() " +
                          ((_policy != null) ?
                                   _policy.getClass().getName() : "null"));

      } catch (Exception e) {
        // debug output only, ignore failures
      }
    }

  }

  @Override
  public Subject getSubject() {
    if (!ADFContext.getCurrent().isJEE())
      return super.getSubject();

    return SubjectUtil.getCurrentSubject();
  }

  /**
   * In JEE, when the superclass finds no role, it also searches the application roles granted to
   * the current subject for the current application id. Names must match exactly, so case matters.
   * Lookup failures are wrapped in ADFSecurityRuntimeException.
   */
  public boolean isUserInRole(String roleName) {
    boolean userInRole = super.isUserInRole(roleName);

    /* subject is authenticated, but we still might not have found app roles!
     * look up the app roles in case this subject has been added to an app role.
     */
    if (ADFContext.getCurrent().isJEE() && !userInRole) {
      Set<String> apps = new HashSet<String>(1);
      apps.add(internalGetApplicationId());
      try {
        Set<JpsApplicationRole> appRoles = JpsAuth.getAllGrantedAppRoles(getSubject(), apps);
        if (appRoles != null) {
          for (JpsApplicationRole ar : appRoles) {
            if (ar.getName().equals(roleName)) {
              userInRole = true;
              break;
            }
          }
        }
      } catch (Exception e) {
        throw new ADFSecurityRuntimeException("EXC_UNEXPECTED_ERROR_SEARCH_APPROLE", e);
      }
    }
    
    showPrincipals();
    return userInRole;
  }
  
  /**
   * Returns the application name.
   */
  protected String internalGetPolicyContextId() {
    // The policy context id is the same as the JPS application id.
    return internalGetApplicationId();
  }

  /**
   * Set the application name.
   * @param appId The application name.
   */
  protected void internalSetPolicyContextId(String appId) {
    // Only logs; a null or empty id is still processed below.
    if (_adfSecLogger.isFinest() && (appId == null || appId.length() == 0))
              _adfSecLogger.log(Level.FINEST, "NULL or zero length appId!");
    
    String _orgAppId = internalGetApplicationId();

    // It writes only when the new id differs ignoring case, or when clearing a non-null id. For
    // example, the current id "App" with the new id "app" writes nothing. After a write, the id is
    // read back, and if the store holds a different value the call throws.
    if ((appId != null && !appId.equalsIgnoreCase(_orgAppId)) ||
        appId == null && _orgAppId != null) {
      internalSetApplicationId(appId);
      String newAppId = internalGetApplicationId();
      if (appId != null && newAppId != null && !newAppId.equalsIgnoreCase(appId))
        throw new ADFSecurityRuntimeException("EXC_ERROR_POLICY_CONTEXT_ID",
                                              new String[] {appId});
    }

    if (_adfSecLogger.isFinest())
      _adfSecLogger.log(Level.FINEST, "Original appId:  " + ((_orgAppId == null) ? "NULL" : _orgAppId) + 
                                ", new appId: " + ((appId == null) ? "NULL" : appId));
  }

  /**
   * Runs the AppSecurityContext call in a privileged block so it uses this class's permissions,
   * and wraps any PrivilegedActionException in an ADF runtime exception.
   */
  static void internalSetApplicationId(final String appId) {
    try {
      AccessController.doPrivileged(new PrivilegedExceptionAction() {
          public Object run() {
            AppSecurityContext.setApplicationID(appId);
            return null;
          }
        });
    } catch (PrivilegedActionException e) {
      throw new ADFSecurityRuntimeException("EXC_UNEXPECTED_ERROR",
                                            e);
    }
  }

  /**
   * Reads the application id the same privileged way, with the same wrapping of failures.
   */
  static String internalGetApplicationId() {
    String appId = null;
    try {
      appId =
          AccessController.doPrivileged(new PrivilegedExceptionAction<String>() {
            public String run() {
              return AppSecurityContext.getApplicationID();
            }
          });
    } catch (PrivilegedActionException e) {
      throw new ADFSecurityRuntimeException("EXC_UNEXPECTED_ERROR",
                                            e);
    }
    return appId;
  }
}
