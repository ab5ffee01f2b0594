/*
 * Prepares and exposes the JPS security runtime for an ADF application, mainly outside a Java EE
 * container. Outside JEE it finds a jps-config.xml beside the application's
 * META-INF/adf-config.xml and publishes it through the oracle.security.jps.config system property.
 * It then starts a JSE JpsStartup and records the application ID in AppSecurityContext. Instance
 * flags keep these steps from repeating, and the application name, the JpsStartup and the
 * anonymous principals are cached after first use. Callers then get login contexts, anonymous
 * principal names and the application name from the configured runtime.
 */
package oracle.adf.share.security.providers.jps;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.security.AccessController;
import java.security.Policy;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Time;
import java.util.logging.Level;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;

import oracle.adf.share.ADFContext;
import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.security.ADFSecurityRuntimeException;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.JpsStartup;
import oracle.security.jps.config.JpsConfiguration;
import oracle.security.jps.config.JpsConfigurationFactory;
import oracle.security.jps.runtime.AppSecurityContext;
import oracle.security.jps.service.JpsServiceLocator;
import oracle.security.jps.service.ServiceLocator;
import oracle.security.jps.service.idstore.IdentityStoreService;
import oracle.security.jps.service.login.LoginService;
import oracle.security.jps.util.SubjectUtil;

/* this class provides access to jps services.
 * 1) load jps context based current application
 * 2) initialize jps configuration
 */
public class JpsServices {

    final static String SEPARATOR = File.separator;
    final static String JPS_CONFIG_DIR = "config";
    final static String JPS_JAR        = "jps-api.jar";
    final static String JPS_CONTEXT    = "oracle.security.jps.JpsContext";
    final static String JPS_CONFIG_SYS_PROPERTY   = "oracle.security.jps.config";
    final static String JPS_CONFIG_FILE_NAME      = "jps-config.xml";
    final static String JPS_IDSTORE_FILE_NAME     = "jazn-data.xml";
    final static String META_INF                  = "META-INF";
    final static String SRC_DIR                   = "src";
    final static String HOME                      = "home";
    final static String JAVA_SECURITY_POLICY      = "java.security.policy";
    /**
     * Loaded by name in setUpPolicyContext and installed there as the JVM-wide Policy.
     */
    final static String POLICY_PROVIDER           = "oracle.security.jps.internal.policystore.JavaPolicyProvider";
    final static String APPLICATION_JAZNDATA      = "/META-INF/jazn-data.xml";
    final static String COMMON_COMPONENT_HOME     = "common.components.home";
    final static String ORACLE_COMMON             = "oracle_common";
    private  ADFLogger _adfSecLogger = ADFSecurityUtil.getADFLogger();
    private  final String CLASS_NAME = JpsServices.class.getName();
    /**
     * Once true, initJpsConfig and initDefaultJpsConfig return at once, so a config file added or
     * a property changed later is not looked at again by those methods.
     */
    private  boolean _initialized = false;
    private  boolean _isUseJps    = false;

    /**
     * Set only after setUpPolicyContext finishes without an exception; outside XS mode it stops a
     * second install.
     */
    private  boolean _setPolicy = false;
    /**
     * Cache for getApplicationName; initDefaultJpsConfig may write "adf.j2se" here before the
     * first lookup.
     */
    private  String _appName = null;

    private Principal anonymousUser = null;
    private Principal anonymousRole = null;
    /**
     * Created lazily by jpsStart outside JEE and reused, so its runtime state carries across
     * calls.
     */
    private JpsStartup jpsStartup = null;

    /*
     * Gets a Jps configuration.
     */

    public JpsConfiguration getDefaultConfiguration() {
        // Any JpsException is printed and null is returned, so callers must check for null.
        try {
            JpsConfigurationFactory factory =
                JpsConfigurationFactory.getConfigurationFactory();
            return factory.getConfiguration();
        } catch (JpsException jpse) {
            jpse.printStackTrace();
        }
        return null;
    }

    /**
     * Null when no anonymous role principal can be obtained.
     */
    public String getAnonymousRoleName() {
        final String METHOD_NAME  = "getAnonymousRoleName";
        Principal anonymousPrincipal = getAnonymousRole();
        return (anonymousPrincipal != null) ? anonymousPrincipal.getName() : null;
    }

    public String getAnonymousUserName() {
        final String METHOD_NAME  = "getAnonymousUserName";
        Principal anonymousPrincipal = getAnonymousUser();
        return (anonymousPrincipal != null) ? anonymousPrincipal.getName() : null;
    }

    /**
     * Caches the first non-null result; a null from SubjectUtil is not cached, so the next call
     * asks again.
     */
    public Principal getAnonymousUser() {
        final String METHOD_NAME  = "getAnonymousUser";
        if (anonymousUser != null) {
            return anonymousUser;
        }
        anonymousUser = SubjectUtil.getAnonymousUser(SubjectUtil.getAnonymousSubject());
        return anonymousUser;
    }

    /**
     * Cached the same way as getAnonymousUser: only a non-null role is kept.
     */
    public Principal getAnonymousRole() {
        final String METHOD_NAME  = "getAnonymousRole";
        if (anonymousRole != null) {
            return anonymousRole;
        }
        anonymousRole = SubjectUtil.getAnonymousRole(SubjectUtil.getAnonymousSubject());
        return anonymousRole;
    }

    /**
     * Unlike getApplicationName, this looks the name up on every call, so it follows later changes
     * to AppSecurityContext's application ID.
     */
    public String getApplicationID() {
        return internalGetApplicationName();
    }

    /**
     * The first non-null result, even one found by the fallbacks in internalGetApplicationName, is
     * kept for the life of this object; a null result is looked up again next time.
     */
    public String getApplicationName() {
        if (_appName == null) {
            _appName = internalGetApplicationName();
        }
        return _appName;
    }

    private String internalGetApplicationName() {
        String appName = null;
        try {
            // AppSecurityContext's ID wins when set; exceptions from it are printed only at FINEST
            // level and fall through to the fallbacks.
            appName = AppSecurityContext.getApplicationID();
        } catch (Exception e) {
            if (_adfSecLogger.isFinest()) {
                e.printStackTrace();
            }
        }

        if (appName == null) {
            // Outside XS mode the fallback is the default JPS context's name, and that lookup may
            // set the config system property as a side effect; in XS mode the name comes from
            // ADFSecurityUtil.
            if (!ADFSecurityUtil.isXSMode()) {
                appName = getDefaultJpsContextName();
            } else {
                appName = ADFSecurityUtil.getApplicationName();
            }
        }
        return appName;
    }

    /*
    * Gets LoginContext based on current jps context name.
    */

    public LoginContext getLoginContext(Subject subject, CallbackHandler cb) {
        LoginContext ctx = null;

        try {
            // Uses the cached application name; exceptions are printed and turn into a null result
            // instead of reaching the caller.
            ctx = getLoginContext(getApplicationName(), subject, cb);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ctx;
    }

    /*
    * Gets LoginContext based on current jps context.
    */

    public LoginContext getLoginContext(String appName, Subject subject,
                                        CallbackHandler cb) throws Exception {

        JpsContextFactory factory = JpsContextFactory.getContextFactory();
        if (factory != null) {
            // A null appName selects the factory's default context.
            JpsContext jpsContext =
                appName == null ? factory.getContext() : factory.getContext(appName);
            if (jpsContext != null) {
                LoginService loginService =
                    jpsContext.getServiceInstance(LoginService.class);
                // Null is returned when the factory, the context or its LoginService is absent;
                // exceptions from the JPS calls propagate to the caller.
                if (loginService != null) {
                    return loginService.getLoginContext(subject, cb);
                }
            }
        }
        return null;
    }


    String getSystemProperty(final String name) {
        String value = null;
        if (System.getSecurityManager() == null) {
            value = System.getProperty(name);
        } else {
          // With a security manager the read runs in doPrivileged, so permission is checked
          // against this class's protection domain rather than every caller on the stack.
          value = AccessController.doPrivileged(new PrivilegedAction<String>() {
                
                public String run() {
                    return System.getProperty(name);
                }
            });
        }
        return value;
    }

    /*
    * gets jpsContext class path.
    * Get the directory of the jar that holds the jpsContext class.
    */

    String getClassPath() {
        final String METHOD_NAME = "getClassPath";
        _adfSecLogger.log(Level.FINEST, "" + CLASS_NAME + "." + METHOD_NAME);
        String path = null;
        try {
            Class cls = ClassUtils.forName(JPS_CONTEXT, JpsServices.class);
            ClassLoader cl = cls.getClassLoader();
            // Only a URLClassLoader exposes its URLs here; with any other loader, or when no URL
            // ends in jps-api.jar, the result is null.
            if (cl instanceof URLClassLoader) {
                URL[] urls = ((URLClassLoader)cl).getURLs();
                for (int i = 0; i < urls.length; i++) {
                    String str = urls[i].getFile();
                    // URL paths carry escapes such as %20 for a space, so they are decoded before
                    // being used as a file path.
                    str = URLDecoder.decode(str, "UTF-8");
                    if (str.endsWith(JPS_JAR)) {
                        // Drops the jar name and the separator before it, e.g.
                        // "/u01/oracle_common/modules/jps-api.jar" gives
                        // "/u01/oracle_common/modules".
                        path = str.substring(0, str.indexOf(JPS_JAR) - 1);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            _adfSecLogger.log(Level.WARNING, "FAILED load class");
            e.printStackTrace();
        }
        _adfSecLogger.log(Level.FINEST, "-- path: " + path);
        return path;
    }

    /**
     * Outside JEE, JPS is configured as application "adf.j2se" only when the jps-config.xml found
     * beside adf-config.xml has a jazn-data.xml in the same directory.
     */
    public void initDefaultJpsConfig() {

        final String METHOD_NAME = "initDefaultJpsConfig";
        
        if (isInitialized()) {
            return;
        }
        
        String prop = getSystemProperty(JPS_CONFIG_SYS_PROPERTY);
        
        // An explicit oracle.security.jps.config property is left alone, and the method returns
        // without marking this object initialized.
        if (prop != null && prop.length() > 0) {
            _adfSecLogger.log(Level.FINEST,
                          "" + CLASS_NAME + "." + METHOD_NAME + " config already set " + prop);
            return;
        }

        String appName = "default";

        if (!ADFContext.getCurrent().isJEE()) {
            String configDir = findJpsAppConfigPath();
            if (configDir != null && hasIdStore(configDir)) {
              initApplicationJpsConfig("adf.j2se");
                if (_initialized) {
                    _appName = "adf.j2se";
                    _isUseJps = true;
                }
            }
        }

        // setApplicationID first runs initJpsConfig; if no config was set above, that still marks
        // the object initialized and sets common.components.home, and the ID passed may be null
        // when no identity store was found.
        if (!ADFContext.getCurrent().isJEE()) {
            setApplicationID(_appName);
        }
        _initialized = true;

    }

    public boolean isInitialized() {
        return _initialized;
    }

    /**
     * With a security manager the write runs in doPrivileged, as in getSystemProperty; a
     * PrivilegedActionException is rethrown unchecked as ADFSecurityRuntimeException.
     */
    public void setSystemProperty(final String name, final String value) {
        if (System.getSecurityManager() == null) {
            System.setProperty(name, value);
        } else {
            try {
              AccessController.doPrivileged(new PrivilegedExceptionAction<String>() {
                    
                    public String run() {
                        return System.setProperty(name, value);
                    }
                });
            } catch (PrivilegedActionException e) {
                throw new ADFSecurityRuntimeException(e);
            }
        }
    }


    /**
     * Runs once per instance: it publishes the config path when one is found and derives
     * common.components.home from the jps-api.jar location. It then marks JPS as in use even when
     * no config file was found.
     */
    public void initJpsConfig() {
        if (isInitialized()) {
            return;
        }
        initApplicationJpsConfig(null);

        setCommonComponentHome();

        _isUseJps = true;
        _initialized = true;
    }

    public void initApplicationJpsConfig(String appName) {

        final String METHOD_NAME = "initApplicationJpsConfig";

        // In JEE the container configures JPS, so nothing is set here and _initialized is left
        // unchanged.
        if (ADFContext.getCurrent().isJEE()) {
            return;
        }

        _adfSecLogger.log(Level.FINEST, "" + CLASS_NAME + "." + METHOD_NAME);

        String config = null;
        String prop;

        prop = getSystemProperty(JPS_CONFIG_SYS_PROPERTY);

        if ((prop == null) || (prop.length() == 0)) {
            config = findJpsAppConfigPath();

            if (config != null) {

                setSystemProperty(JPS_CONFIG_SYS_PROPERTY, config);
                _adfSecLogger.log(Level.FINEST,
                              "" + CLASS_NAME + "." + METHOD_NAME + " config: " + config);
            }
        } else {
            _adfSecLogger.log(Level.FINEST,
                          "" + CLASS_NAME + "." + METHOD_NAME + " config already set " + prop);
        }
        // Outside JEE the object is marked initialized whether or not a config file was found, so
        // initJpsConfig and initDefaultJpsConfig will not search again.
        _initialized = true;
    }

    public void setUpPolicyContext(String appName) {

        if (ADFContext.getCurrent().isJEE()) {
            return;
        }

        // Outside XS mode the policy is installed only once per instance; in XS mode every call
        // installs it again and resets the application ID.
        if (_setPolicy && !ADFSecurityUtil.isXSMode()) {
            return;
        }
        try {
          // The provider is created through its public no-argument constructor; any reflection
          // failure is printed and leaves _setPolicy false, so a later call tries again.
          Class cls = ClassUtils.forName(POLICY_PROVIDER, JpsServices.class);
          if (cls != null) {
            Constructor constr = cls.getConstructor(null);

            // The start and end times are logged at INFO and bracket the creation and installation
            // of the policy.
            long ms = System.currentTimeMillis();
            Time t1 = new Time(ms);
            _adfSecLogger.log(Level.INFO, "-- Policy.setPolicy: start time " + t1.toString() +
                            "....");
            Policy policy = (Policy)constr.newInstance();

            Policy.setPolicy(policy);
            ms = System.currentTimeMillis();
            Time t2 = new Time(ms);
            _adfSecLogger.log(Level.INFO, "-- Policy.setPolicy: end time " + t2.toString());

          }
            // The application ID is set even when the class lookup returns null.
            setApplicationID(appName);
          _setPolicy = true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * Returns the given config path, or a jps-config.xml found relative to the
    * jps jar (or the config path) when the given one does not exist.
    */

    String validateConfigPath(String configPath) {

        final String METHOD_NAME = "validateConfigPath";

        _adfSecLogger.log(Level.FINEST,
                      "" + CLASS_NAME + "." + METHOD_NAME + " configPath: " + configPath);

        String config, path;

        // Nothing changes when the given file exists. A null configPath also counts as missing,
        // because isConfigExists returns false for it.
        if (!isConfigExists(configPath)) {
            config = null;
            String home = getClassPath();
            if (home != null) {

                StringBuffer sbuf;

                // e.g. a jar directory "/u01/modules" gives the candidate
                // "/u01/modules/config/jps-config.xml".
                sbuf = new StringBuffer().append(home).append(SEPARATOR).append(JPS_CONFIG_DIR);
                config = sbuf.append(SEPARATOR).append(JPS_CONFIG_FILE_NAME).toString();
            } else {
                // Cuts just before the first "config" in the path, e.g. "/a/config/jps-config.xml"
                // gives "/a" and then the candidate "/a/j2ee/home/config/jps-config.xml".
                path = configPath.substring(0, configPath.indexOf(JPS_CONFIG_DIR) - 1);
                StringBuffer sbuf;
                sbuf = new StringBuffer().append(path).append(SEPARATOR).append("j2ee");
                sbuf.append(SEPARATOR).append(HOME);
                config =
                    sbuf.append(SEPARATOR).append(JPS_CONFIG_DIR).append(SEPARATOR).append(JPS_CONFIG_FILE_NAME).toString();

            }
            // The candidate replaces the input only if that file exists; otherwise the original
            // missing path is returned.
            if (isConfigExists(config)) {
                _adfSecLogger.log(Level.FINEST, "-- config: " + config);
                configPath = config;
            }
        }

        return configPath;
    }

    /**
     * Any exception, including the NullPointerException from a null path, gives false, so callers
     * can pass a path that may be null.
     */
    boolean isConfigExists(String config) {
        try {
            File file = new File(config);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Derives the path from where META-INF/adf-config.xml is found on the class path. Returns null
     * when that resource, a ".adf" segment past the first character, or the resulting file is
     * missing.
     */
    String findJpsAppConfigPath() {
        
        String fileName = null;
        
        try {
            ClassLoader cl = ClassUtils.getClassLoader(JpsServices.class);
            URL url = cl.getResource("META-INF/adf-config.xml");
            if (url == null) {
                return null;
            }
            fileName = url.getFile();
        } catch (Exception e) {
        }

        if (fileName == null) {
            return null;
        }
        
        String configDir = null;
        try {
            // A decoding failure is printed and the undecoded name is used.
            fileName = URLDecoder.decode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int ix = fileName.lastIndexOf(".adf");
        if (ix > 0) {
            // Drops ".adf" and the separator before it, e.g.
            // "/ws/app/.adf/META-INF/adf-config.xml" gives "/ws/app", so the file tried is
            // "/ws/app/src/META-INF/jps-config.xml".
            configDir = fileName.substring(0, ix - 1);
        }

        if (configDir != null) {
            StringBuffer buf = new StringBuffer(configDir).append(SEPARATOR).append(SRC_DIR).append(SEPARATOR).append(META_INF);
            String configFile = buf.append(SEPARATOR).append(JPS_CONFIG_FILE_NAME).toString();
            if (isConfigExists(configFile)) {
                return configFile;
            }
        } 
        return null;
    }

    /**
     * Checks the same directory as the given config file, e.g.
     * "/ws/app/src/META-INF/jps-config.xml" is checked as "/ws/app/src/META-INF/jazn-data.xml".
     * The path must contain "jps-config.xml".
     */
    boolean hasIdStore(String configPath) {
        StringBuffer buf = new StringBuffer(configPath.substring(0, configPath.indexOf(JPS_CONFIG_FILE_NAME)));
        buf.append(JPS_IDSTORE_FILE_NAME);
        return isConfigExists(buf.toString());
    }

    boolean hasCredStore(String configPath) {
        // Same check as hasIdStore, but for the wallet file cwallet.sso beside the config.
        StringBuffer buf = new StringBuffer(configPath.substring(0, configPath.indexOf(JPS_CONFIG_FILE_NAME)));
        buf.append("cwallet.sso");
        return isConfigExists(buf.toString());
    }

    public void setUseJps(boolean value) {
        _isUseJps = value;
    }

    /**
     * True when java.security.policy is set to any value; the property is read directly, not
     * through the privileged getSystemProperty.
     */
    boolean checkJava2PolicyEnable() {
        try {
            String value = System.getProperty(JAVA_SECURITY_POLICY);

            if (value == null) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    String getDefaultJpsContextName() {

        String contextName = null;
        String prop = getSystemProperty(JPS_CONFIG_SYS_PROPERTY);
        String filename = null;
        File file = null;

        // When the config property is unset, it is set to the file found beside adf-config.xml
        // before the factory is asked, so the default context comes from that file.
        if (prop == null || prop.length() == 0) {
            filename = findJpsAppConfigPath();
            // Also covers a null result from findJpsAppConfigPath, since isConfigExists returns
            // false for null.
            if (!isConfigExists(filename)) {
                return null;
            }

            try {
                file = new File(filename);
                setSystemProperty(JPS_CONFIG_SYS_PROPERTY, filename);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            // Errors from the factory or a null context are printed and leave the name null.
            JpsContext jc = JpsContextFactory.getContextFactory().getContext();
            contextName = jc.getName();

            _adfSecLogger.log(Level.FINEST, "Default application jpsContext: " + contextName);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return contextName;
    }

    /**
     * True only when the ADF binding filter class can be loaded by name.
     */
    boolean hasADFBindingFilter() {
        try {
            Class cls =
                ClassUtils.forName("oracle.adf.model.servlet.ADFBindingFilter", JpsServices.class);
            if (cls == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Makes sure the JPS config is initialized and the JSE runtime is started before appName is
     * recorded; initJpsConfig does nothing if this object is already initialized.
     */
    public void setApplicationID(String appName) {
        initJpsConfig();
        jpsStart(true);
        AppSecurityContext.setApplicationID(appName);
    }

    /**
     * Any failure while locating the service counts as absent.
     */
    boolean hasIdStoreService() {
        IdentityStoreService idStoreService = null;
        try {
            ServiceLocator locator = JpsServiceLocator.getServiceLocator();
            idStoreService  = locator.lookup(IdentityStoreService.class);
        } catch (Exception e) {
        }
        return (idStoreService != null);
    }

    void setCommonComponentHome() {

        // An existing common.components.home property always wins.
        if (getSystemProperty(COMMON_COMPONENT_HOME) != null) {
            return;
        }
        String path = getClassPath();
        if (path != null && path.indexOf(ORACLE_COMMON) >= 0) {
            // Keeps the path up to and including "oracle_common", e.g.
            // "/u01/oracle_common/modules" gives "/u01/oracle_common". If that name is absent,
            // the property is left unset.
            String dir = path.substring(0, (path.indexOf(ORACLE_COMMON)) + (ORACLE_COMMON).length());
            setSystemProperty(COMMON_COMPONENT_HOME, dir);
        }
    }

    /**
     * Outside JEE it starts the cached JSE runtime when it is uninitialized or inactive. When
     * isStart is false and the runtime is active, it stops it; any other state is left as it is.
     */
    private void jpsStart(boolean isStart) {

        boolean resetADFContext = false;

        try {

            // isJEE needs a current ADFContext, so a temporary one is created here; it is reset in
            // the finally block only when created here, which keeps a caller's existing context.
            if (!ADFContext.hasCurrent()) {

                if (_adfSecLogger.isFinest()) {
                    _adfSecLogger.log(Level.FINEST, "No ADFContext ... initADFContext");
                }

                ADFContext.initADFContext(null, null, null, null);
                resetADFContext = true;
            }

            if (!ADFContext.getCurrent().isJEE()) {

                if (jpsStartup == null) {
                    jpsStartup = new JpsStartup(JpsStartup.PlatformType.JSE.name());
                }

                if (isStart && (jpsStartup.getState() == JpsStartup.RuntimeState.UNINITIALIZED ||
                                jpsStartup.getState() == JpsStartup.RuntimeState.INACTIVE)) {
                    jpsStartup.start();

                    if (_adfSecLogger.isFinest()) {
                        _adfSecLogger.log(Level.FINEST, "JpsStartup start");
                    }

                } else if (!isStart && (jpsStartup.getState() == JpsStartup.RuntimeState.ACTIVE)) {
                    jpsStartup.stop();

                    if (_adfSecLogger.isFinest()) {
                        _adfSecLogger.log(Level.FINEST, "JpsStartup stop");
                    }
                }
            }
        } catch (Exception e) {
            // Failures are printed, not thrown, so setApplicationID goes on to set the ID.
            e.printStackTrace();
        } finally {
            if (resetADFContext) {
                if (_adfSecLogger.isFinest()) {
                    _adfSecLogger.log(Level.FINEST, "resetADFContext");
                }
                ADFContext.resetADFContext(null);
            }
        }
    }
}
