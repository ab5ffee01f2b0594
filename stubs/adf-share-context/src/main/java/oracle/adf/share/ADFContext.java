// Stand-in for the UI framework runtime (oracle.adf.share), so that 034_oracle runs here.
package oracle.adf.share;

import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.adf.share.security.SecurityContext;

/**
 * The per-thread framework context: scopes, environment, configuration, security context and the
 * repository instance and session it holds for the code running on this thread.
 */
public class ADFContext {
  public static final int CONTEXT_TYPE_DEFAULT = 0;
  public static final int CONTEXT_TYPE_HTTP = 1;
  public static final int CONTEXT_TYPE_PORTLET = 2;
  public static final int CONTEXT_TYPE_MDS_ENVIRONMENT = 3;

  private static final ThreadLocal<ADFContext> CURRENT = new ThreadLocal<>();
  private static final Map<String, ADFContext> NAMED = new ConcurrentHashMap<>();
  private static final Map<String, URL> NAMED_CONFIGS = new ConcurrentHashMap<>();
  private static final ADFScope APPLICATION_SCOPE = new ADFScope("applicationScope");
  private static final String CONFIG_FACTORY = "oracle.adf.share.config.ADFConfigFactory";
  private static volatile ADFConfig s_config;
  private static final String APPLICATION_UID = java.util.UUID.randomUUID().toString();

  private final ADFScope _sessionScope = new ADFScope("sessionScope");
  private final ADFScope _requestScope = new ADFScope("requestScope");
  private final Map<String, Object> _properties = new HashMap<>();
  private Environment _environment;
  private ADFConfig _config;
  private SecurityContext _securityContext;
  private Locale _locale;
  private Object _mdsInstance;
  private Object _mdsSession;
  private Object _baseMdsSession;
  private Object _sessionOptions;
  private Object _customMetadataEnvironment;
  private String _applicationName;
  private javax.naming.Context _connectionsContext;

  public static ADFContext getCurrent() {
    ADFContext ctx = CURRENT.get();
    if (ctx == null) {
      ctx = new DefaultContext();
      CURRENT.set(ctx);
    }
    return ctx;
  }

  public static ADFContext findCurrent() {
    return CURRENT.get();
  }

  public static boolean hasCurrent() {
    return CURRENT.get() != null;
  }

  /** Makes a new context current and returns the one it replaces (to give to resetADFContext). */
  public static ADFContext initADFContext(Object environmentContext, Object session, Object request, Object response) {
    ADFContext old = CURRENT.get();
    ADFContext ctx = new DefaultContext();
    if (environmentContext != null || request != null) {
      ctx._environment = new Environment(environmentContext, request, response);
    }
    CURRENT.set(ctx);
    return old;
  }

  public static void resetADFContext(ADFContext previous) {
    if (previous == null) {
      CURRENT.remove();
    } else {
      CURRENT.set(previous);
    }
  }

  /** Makes the given context current on this thread. */
  protected static void setCurrent(ADFContext ctx) {
    if (ctx == null) {
      CURRENT.remove();
    } else {
      CURRENT.set(ctx);
    }
  }

  public static ADFContext get(String namedContext) {
    if (namedContext == null) {
      return getCurrent();
    }
    return NAMED.computeIfAbsent(namedContext, n -> new DefaultContext());
  }

  public static void registerNamedContext(String name, URL adfConfigUrl) {
    NAMED_CONFIGS.put(name, adfConfigUrl);
    NAMED.computeIfAbsent(name, n -> new DefaultContext());
  }

  public void unregisterNamedContext(String name) {
    NAMED_CONFIGS.remove(name);
    NAMED.remove(name);
  }

  public static boolean isDesignTime() {
    return java.beans.Beans.isDesignTime();
  }

  public static String getADFApplicationUID() {
    return APPLICATION_UID;
  }

  public ADFScope getSessionScope() { return _sessionScope; }
  // The page flow scope of the current task flow (one per context here).
  private final ADFScope _pageFlowScope = new ADFScope("pageFlowScope");
  public Map getPageFlowScope() { return _pageFlowScope; }
  public ADFScope getRequestScope() { return _requestScope; }
  public ADFScope getApplicationScope() { return APPLICATION_SCOPE; }

  public Map findScope(String name) {
    if ("sessionScope".equals(name)) return _sessionScope;
    if ("requestScope".equals(name)) return _requestScope;
    if ("applicationScope".equals(name)) return APPLICATION_SCOPE;
    return null;
  }

  public Environment getEnvironment() {
    if (_environment == null) {
      _environment = new Environment(null, null, null);
    }
    return _environment;
  }

  public boolean hasEnvironment() { return _environment != null; }
  public void setEnvironment(Environment environment) { _environment = environment; }

  public int getContextType() {
    if (_customMetadataEnvironment != null) return CONTEXT_TYPE_MDS_ENVIRONMENT;
    return isHttpContext() ? CONTEXT_TYPE_HTTP : CONTEXT_TYPE_DEFAULT;
  }

  public boolean isHttpContext() {
    return _environment != null && _environment.getRequest() != null;
  }

  public boolean isJEE() {
    return isHttpContext();
  }

  /**
   * The application's configuration. The framework's configuration factory (the class named by
   * the system property oracle.adf.share.config.factory, by default
   * oracle.adf.share.config.ADFConfigFactory, with a static findOrCreateADFConfig()) reads it once;
   * without a factory the configuration is empty.
   */
  public ADFConfig getADFConfig() {
    if (_config != null) {
      return _config;
    }
    if (s_config == null) {
      synchronized (ADFContext.class) {
        if (s_config == null) {
          ADFConfig cfg;
          try {
            Class<?> f = Class.forName(System.getProperty("oracle.adf.share.config.factory", CONFIG_FACTORY), true,
                                       ADFContext.class.getClassLoader());
            cfg = (ADFConfig) f.getMethod("findOrCreateADFConfig").invoke(null);
          } catch (ClassNotFoundException e) {
            cfg = null;
          } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read the application configuration", e.getCause() != null ? e.getCause() : e);
          }
          s_config = cfg != null ? cfg : new ADFConfig();
        }
      }
    }
    return s_config;
  }

  /** Forgets the configuration read, so that the next call reads it again. */
  public static void resetADFConfig() {
    s_config = null;
  }

  public ADFConfig getADFConfigEx() { return getADFConfig(); }
  public void setADFConfig(ADFConfig config) { _config = config; }
  public ADFSettings getADFSettings() { return getADFConfig().getADFSettings(); }

  /** The security context; an anonymous one until the host sets another. */
  public SecurityContext getSecurityContext() {
    if (_securityContext == null) {
      _securityContext = new oracle.adf.share.security.SecurityContextImpl();
    }
    return _securityContext;
  }
  public void setSecurityContext(SecurityContext securityContext) { _securityContext = securityContext; }

  public Locale getLocale() { return _locale == null ? Locale.getDefault() : _locale; }
  public void setLocale(Locale locale) { _locale = locale; }

  public Object getMDSInstanceAsObject() { return _mdsInstance; }
  public void setMDSInstanceAsObject(Object mdsInstance) { _mdsInstance = mdsInstance; }
  public void releaseMDSInstance() { _mdsInstance = null; _mdsSession = null; }

  public Object getMDSSessionAsObject() { return _mdsSession != null ? _mdsSession : _baseMdsSession; }
  public void setMDSSessionAsObject(Object mdsSession) { _mdsSession = mdsSession; }
  public boolean hasMDSSession() { return getMDSSessionAsObject() != null; }
  public void setBaseMDSSessionAsObject(Object mdsSession) { _baseMdsSession = mdsSession; }

  public Object getCurrentADFSessionOptions() { return _sessionOptions; }
  public void setCurrentADFSessionOptions(Object sessionOptions) { _sessionOptions = sessionOptions; }

  public void setCustomMetadataEnvironment(Object environment) { _customMetadataEnvironment = environment; }
  public Object getCustomMetadataEnvironment() { return _customMetadataEnvironment; }

  public String getApplicationName() { return _applicationName; }
  public void setApplicationName(String applicationName) { _applicationName = applicationName; }

  public String getADFContextProperty(String name) {
    Object v = _properties.get(name);
    return v == null ? null : v.toString();
  }

  public void setADFContextProperty(String name, Object value) { _properties.put(name, value); }

  /** Makes this context the current one of the thread. */
  public void setAsCurrent() {
    setCurrent(this);
  }

  /** @return whether the framework runs for many tenants; here it runs for one */
  public boolean isMultiTenantEnabled() {
    return false;
  }

  /** @return the naming context of the application's connections: lookup finds what was bound, else NameNotFoundException */
  public javax.naming.Context getConnectionsContext() throws javax.naming.NamingException {
    if (_connectionsContext == null) {
      _connectionsContext = new Connections();
    }
    return _connectionsContext;
  }

  private static final class Connections extends javax.naming.InitialContext {
    private final Map<String, Object> _bound = new HashMap<>();

    Connections() throws javax.naming.NamingException {
      // Lazy, so no default initial context or naming provider is looked up when this is made.
      super(true);
    }

    /**
     * Lookup and bind by string use only this map, never a naming provider as InitialContext's
     * would.
     */
    public Object lookup(String name) throws javax.naming.NamingException {
      Object o = _bound.get(name);
      if (o == null) {
        throw new javax.naming.NameNotFoundException(name);
      }
      return o;
    }

    public void bind(String name, Object obj) {
      _bound.put(name, obj);
    }

    /**
     * Overridden because InitialContext would build its default context here, which fails without
     * a naming provider.
     */
    public java.util.Hashtable<?, ?> getEnvironment() {
      return new java.util.Hashtable<Object, Object>();
    }
  }
}
