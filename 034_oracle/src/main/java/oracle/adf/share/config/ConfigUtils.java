/*
 * Decides whether ADFSO is enabled and, based on that, finds or stores the SessionOptionsFactory
 * kept in the ADFContext session scope. isADFSOEnabled checks the enable key as a system property
 * first and otherwise through ConfigPropertyManager. Only the text "true", in any letter case,
 * turns it on. When it is enabled, findSessionOptionsFactory creates an
 * ADFSessionOptionsFactoryImpl the first time it is needed and stores it under a fixed key, and
 * setSessionOptionsFactory does nothing. When it is disabled, both methods use the key given by
 * the SessionOptionsFactory class name. Both re-read the property on every call.
 */
package oracle.adf.share.config;

import oracle.adf.share.ADFContext;
import oracle.adf.share.common.util.ADFPropertiesUtil;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.mds.ADFSessionOptionsFactoryImpl;
import oracle.adf.share.mds.SessionOptionsFactory;
import oracle.adf.share.props.ConfigPropertyManager;

public class ConfigUtils {

  private static final ADFLogger _logger =
    ADFLogger.createADFLogger(ConfigUtils.class);

  // for ADFSO
  private static final String ADF_SESSION_OPTIONS_FACTORY =
    "oracle.adf.share.mds.ADFSessionOptionsFactoryImpl";
  /**
   * Logged as a warning when a caller sets a factory while ADFSO is enabled, because that call
   * then changes nothing.
   */
  private static final String SET_SOF_NOOP_MSG =
    "ConfigUtils: setSessionOptionsFactory is being phased out.";
  private static final String ADF_SOF_RETURN_MSG =
    "ConfigUtils: findSessionOptionsFactory is " +
          "returning an ADFSessionOptionsFactoryImpl instance.";
  // used when logging Fine/Finer level messages
  private static final String STACK_TRACE_MSG =
    "NOTE: Throwable used below for stack trace, may be ignored otherwise.";
  
  /**
   * Logged at severe level whenever the system property is present, whatever its value, so the
   * override always shows in the log.
   */
  private static final String SYS_PROP_MSG = 
    "[ConfigUtils] Using ADFSO System property override!" +
    "This should only be used for testing, and should not be used in a production environment.";
  
  /**
   * The same key is looked up both as a system property and as a configuration property.
   */
  public static final String ENABLE_ADF_SESSION_OPTIONS_PROPERTY =
    "oracle.adf.share.config.enableadfsessionoptions";

  /**
   * Used to determine if ADFSessionOptions are enabled
   * @return the status; true implies that ADFSessionOptions *are* enabled
   */
  public static boolean isADFSOEnabled() {
    boolean enabled = false; // this is the safe default
    String propVal = null; // this is the Property/ProfileValue for the ENABLE_ADF_SESSION_OPTIONS_PROPERTY key
    
    _logger.fine("ADFSO is based on Configuration Property ENABLE_ADF_SESSION_OPTIONS_PROPERTY, "+
    "which in turn is based on FND profile of the same name.");
    
    // A system property that is set wins outright: ConfigPropertyManager is not consulted, even
    // when the system property's value is something other than "true".
    propVal = ADFPropertiesUtil.getSystemProperty(ConfigUtils.ENABLE_ADF_SESSION_OPTIONS_PROPERTY);

    if (propVal != null) {
      _logger.severe(SYS_PROP_MSG);
    } else {
      ConfigPropertyManager configPropMgr = ConfigPropertyManager.getConfigPropertyManager();
      // With no manager available, propVal stays null and the result is the disabled default.
      if (configPropMgr != null) {
        propVal = configPropMgr.getProperty(ConfigUtils.ENABLE_ADF_SESSION_OPTIONS_PROPERTY);
      }
    }

    // The literal comes first, so a null value yields false instead of throwing; "TRUE" or "True"
    // enable, while "yes" or "1" do not.
    enabled = "true".equalsIgnoreCase(propVal);
    _logger.fine("Enable ADFSO is " + enabled);

    return enabled;
  }

  /**
   * This method is used to find sessionOptionsFactory
   * @return the sessionOptionsFactory found
   */
  public static SessionOptionsFactory findSessionOptionsFactory(ADFContext context) {
    SessionOptionsFactory factory = null;
    // The two modes use different session-scope keys, so a factory stored while disabled is not
    // seen while enabled, and the reverse.
    if (ConfigUtils.isADFSOEnabled()) {
      factory =
          (SessionOptionsFactory)context.getSessionScope().get(ADF_SESSION_OPTIONS_FACTORY);

      if (factory == null) {
        synchronized (context.getSessionScope()) {
          if (factory == null) {
            factory = new ADFSessionOptionsFactoryImpl();
            // Storing the new factory in session scope lets later calls in the same session find
            // it at the get above.
            context.getSessionScope().put(ADF_SESSION_OPTIONS_FACTORY, factory);
          }
        }
      }

      _logger.fine(ADF_SOF_RETURN_MSG);
    } else {
      // In disabled mode nothing is created; the result is null unless setSessionOptionsFactory
      // stored a factory earlier.
      factory =
          (SessionOptionsFactory)context.getSessionScope().get(SessionOptionsFactory.class.getName());
    }

    // The Throwable is built only when fine logging is on, and it records the caller's stack
    // without being thrown.
    if (_logger.isFine()) {
      logFineFactoryEvent("findSessionOptionsFactory", factory, new Throwable());
    }

    return factory;
  }

  private static void logFineFactoryEvent(String methodName, SessionOptionsFactory factory,
                                          Throwable throwable) {
    // A null factory is still logged, as the text "null".
    String factoryClassName = (factory == null ? "null" : factory.getClass().getName() );
    _logger.fine(String.format("CALL to ConfigUtils#%s \n SessionOptionsFactory of type: %s \n %s",
      methodName,factoryClassName, STACK_TRACE_MSG), throwable);
  }

  /**
   * This method is used to set sessionOptionsFactory
   * @param sessionOptionsFactory the sessionOptionsFactory to be set
   */
  public static void setSessionOptionsFactory(ADFContext context,
                                              SessionOptionsFactory sessionOptionsFactory) {
    if (_logger.isFine()) {
      logFineFactoryEvent("setSessionOptionsFactory", sessionOptionsFactory, new Throwable());
    }
    // The fine log above runs before this check, so even the no-op calls leave a trace.
    if (ConfigUtils.isADFSOEnabled()) {
      // NO-OP
      _logger.warning(SET_SOF_NOOP_MSG);
    } else if (sessionOptionsFactory != null) {
      context.getSessionScope().put(SessionOptionsFactory.class.getName(),
                                    sessionOptionsFactory);
    } else {
      // Passing null removes any factory stored earlier, after which findSessionOptionsFactory
      // returns null in disabled mode.
      context.getSessionScope().remove(SessionOptionsFactory.class.getName());
    }
  }
}
