// Stand-in for the UI framework runtime (oracle.adf.share.security), so that 034_oracle runs here.
package oracle.adf.share.security;

import java.lang.reflect.Constructor;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.Permission;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

/**
 * A security context kept in an environment map: the subject under "subject" (or the principal
 * under java.naming.security.principal), authorization on when
 * "oracle.adf.security.authorization.enabled" is true. Permissions are checked by the JDK's
 * access controller for the subject.
 */
public class SecurityContextImpl implements SecurityContext {
  public static final String SUBJECT = "subject";
  public static final String AUTHORIZATION_ENABLED = "oracle.adf.security.authorization.enabled";

  protected final Hashtable mEnv;
  protected final SecurityLogger _adfSecLogger = new SecurityLogger();
  private Boolean _authenticated;
  private long _authenticatedAt;
  private String _policyContextId;

  /** The framework's security logger as this context uses it. */
  public static class SecurityLogger {
    private final Logger _logger = Logger.getLogger(ADFSecurityUtil.LOGGER_NAME);

    public boolean isFinest() { return _logger.isLoggable(Level.FINEST); }
    public boolean isFine() { return _logger.isLoggable(Level.FINE); }
    public void log(Level level, String msg) { _logger.log(level, msg); }
    public void log(Level level, String msg, Throwable t) { _logger.log(level, msg, t); }
    public void logp(Level level, String cls, String method, String msg) { _logger.logp(level, cls, method, msg); }
    public void finest(String msg) { _logger.finest(msg); }
    public void fine(String msg) { _logger.fine(msg); }
    public void warning(String msg) { _logger.warning(msg); }
  }

  public SecurityContextImpl() {
    this(new Hashtable());
  }

  public SecurityContextImpl(Map env) {
    mEnv = env instanceof Hashtable ? (Hashtable) env : env != null ? new Hashtable(env) : new Hashtable();
  }

  public Hashtable getEnvironment() { return mEnv; }
  public void addToEnvironment(String name, Object value) { mEnv.put(name, value); }
  public void removeFromEnvironment(String name) { mEnv.remove(name); }
  public void detachFromLightweightSession() { _authenticated = null; }

  public Subject getSubject() {
    return (Subject) mEnv.get(SUBJECT);
  }

  public Principal getUserPrincipal() {
    Subject s = getSubject();
    if (s != null && !s.getPrincipals().isEmpty()) {
      return s.getPrincipals().iterator().next();
    }
    return (Principal) mEnv.get("java.naming.security.principal");
  }

  public String getUserName() {
    Principal p = getUserPrincipal();
    return p == null ? null : p.getName();
  }

  public boolean isAuthenticated() {
    if (_authenticated != null) {
      return _authenticated;
    }
    return getSubject() != null;
  }

  protected Boolean internalGetAuthenticated() { return _authenticated; }

  protected void internalSetAuthenticated() {
    _authenticated = Boolean.TRUE;
    _authenticatedAt = System.currentTimeMillis();
  }

  public boolean isReAuthenticated(long since) {
    return _authenticated != null && _authenticatedAt > since;
  }

  public boolean isAuthorizationEnabled() {
    return Boolean.parseBoolean(String.valueOf(mEnv.get(AUTHORIZATION_ENABLED)));
  }

  public String[] getUserRoles() {
    List<String> roles = new ArrayList<>();
    Subject s = getSubject();
    if (s != null) {
      Principal user = getUserPrincipal();
      for (Principal p : s.getPrincipals()) {
        if (p != user) roles.add(p.getName());
      }
    }
    return roles.toArray(new String[0]);
  }

  public boolean isUserInRole(String role) {
    for (String r : getUserRoles()) {
      if (r.equals(role)) return true;
    }
    return false;
  }

  /** Allowed when authorization is off; else the subject's permission check decides. */
  public final boolean hasPermission(Permission permission) {
    if (!isAuthorizationEnabled()) {
      return true;
    }
    return internalHasPermission(permission);
  }

  protected boolean internalHasPermission(Permission permission) {
    try {
      AccessController.checkPermission(permission);
      return true;
    } catch (AccessControlException e) {
      return false;
    }
  }

  /** The permission named by the values: "permissionClass", "target" (or "name") and "actions" (or "privilege"). */
  public Permission createPermissionInstance(Hashtable values) {
    String cls = (String) values.get("permissionClass");
    String target = (String) (values.get("target") != null ? values.get("target") : values.get("name"));
    String actions = (String) (values.get("actions") != null ? values.get("actions") : values.get("privilege"));
    try {
      Class<?> c = Class.forName(cls, true, Thread.currentThread().getContextClassLoader());
      Constructor<?> k = c.getConstructor(String.class, String.class);
      return (Permission) k.newInstance(target, actions);
    } catch (ReflectiveOperationException | RuntimeException e) {
      throw new ADFSecurityRuntimeException("EXC_UNEXPECTED_ERROR", e);
    }
  }

  protected void showPrincipals() {
    if (_adfSecLogger.isFinest()) {
      Subject s = getSubject();
      _adfSecLogger.finest("principals: " + (s == null ? "none" : s.getPrincipals()));
    }
  }

  protected String internalGetPolicyContextId() { return _policyContextId; }
  protected void internalSetPolicyContextId(String id) { _policyContextId = id; }
}
