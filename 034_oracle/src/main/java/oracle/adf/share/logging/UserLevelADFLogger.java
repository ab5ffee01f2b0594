package oracle.adf.share.logging;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.internal.diagnostic.ADFLogRecord;
import oracle.adf.share.security.SecurityContext;
import oracle.as.management.tracing.TraceInfo;
import oracle.as.management.tracing.impl.TracingController;
import oracle.core.ojdl.logging.UserLevelLoggingContextProvider;

/**
 * Class that extends the ADFLogger class to add Application Level 
 * Support Method.
 */
public class UserLevelADFLogger extends ADFLogger {

  //Logger to be used for user level logging.
  private Logger userLevelLogger = null;
  //Default level used if logging is enabled.
  private static final Level defaultLevel = Level.INFO;
  //Anonymous user.
  private static final String strAnonymousUser = "anonymous";
  //User Id Property printed in selective tracing.
  private static final String strUserIdProp = "USER_ID";

  /**
   * Constructor.
   * @param logger pass the logger object.
   */
  protected UserLevelADFLogger(Logger logger) {
    super(logger);
    // Keeps the logger apart from the superclass so that doLog can read its name and bundle.
    userLevelLogger = logger;
    //Register logger
    UserLevelLoggingContextProvider.associateWithLogger(userLevelLogger.getName());
  }

  /**
   * Get a logger object for a given class. The logger name is derived by the class.
   * @param c the class that requests the logger instance.
   * @return Logger instance specifies the class.
   */
  public static UserLevelADFLogger createADFLogger(Class c) {
    if (c == null) {
      throw new IllegalArgumentException(ResourceBundle.getBundle("oracle.adf.share.logging.resources.LoggerMessageBundle").getString(("LOGGER_REQUIRED")));
    }
    return createADFLogger(c.getName());
  }
  
  /**
   * Get a logger object for a given name.
   * @param name of the logger instance.
   * @return Logger instance with the given name.
   */
  public static UserLevelADFLogger createADFLogger(String name) {
    if (name == null) {
      throw new IllegalArgumentException(ResourceBundle.getBundle("oracle.adf.share.logging.resources.LoggerMessageBundle").getString(("LOGGER_NAME_REQUIRED")));
    }
    // The null second argument passes no resource bundle name.
    Logger logger = ADFLoggerFactory.getADFLogger(name, null);
    return new UserLevelADFLogger(logger);
  }

   /**
   * Returns true if the level of the given user is INFO or higher.
   * @param strUserName user whose level is checked.
   */
  public static boolean isInfo(String strUserName) {
    // A user with no stored level returns null, which means logging is off for that user.
    Level level = UserLevelLoggingContextProvider.getUserLevel(strUserName);
    if (level == null) return false;
    return isPerUserLevelLoggable(level);
  }

  /**
   * Sets a custom log level for the specified user.
   * @param UserId user whose level is set.
   * @param level Level that defines whether to capture the log or not.
   */
  public static void setUserLoggingLevel (String UserId, Level level)
  {
    // A failure is only printed, so the caller never learns whether the level was set.
    try{
      UserLevelLoggingContextProvider.setUserLevel(UserId, level);
    }
    catch (Exception ex){
      ex.printStackTrace();
    }
  }
    /**
     * Sets the Logging level as INFO for a given user. Internally this call is delegated 
     * to setUserLoggingLevel(String user, Level level) passing INFO as level
     * @param UserId user whose level is set.
     */
  public static void setUserLoggingLevel (String UserId){
    setUserLoggingLevel(UserId, defaultLevel);
  }

  /**
   * Gets the user log level for the provided user
   * @param UserId user whose level is returned.
   */
  public static Level getUserLoggingLevel (String UserId){
    return UserLevelLoggingContextProvider.getUserLevel(UserId);
  }
    /**
    * Checks whether the User Level tracing/logging for the logged in user is
    * enabled or not.
    */
  
  public static boolean IsUserLevelLoggingEnabled()
  {
     return isInfo(getLoggedInUserId());
   
  }
  
  /**
   * Returns true for INFO and above, but false for OFF even though OFF has the highest value. The
   * argument must not be null.
   */
  public static boolean isPerUserLevelLoggable(Level level) {
    int offValue = Level.OFF.intValue();
    if((level.intValue() >= Level.INFO.intValue()) && level.intValue() != offValue)
      return true;
    else return false;
  }
    /**
     * Logs at INFO on the user-level logger without checking the logger's own level; any exception
     * is swallowed.
     */
    public void info(String msg) {
        try {
            ADFLogRecord lr = new ADFLogRecord(getClass(),  defaultLevel, msg);
            doLog(lr);
        } catch (Exception e) {
            // Do not stop the application if an exception occurs here.
        }
    }
/**
 * A missing security context, a null name, a failed lookup and "anonymous" all map to
 * "<anonymous>", so this never returns null.
 */
public static String getLoggedInUserId() {
    String userId = null;
    SecurityContext sctx = ADFContext.getCurrent().getSecurityContext();
    if (sctx != null) {
      try {
        userId = sctx.getUserName();
      } catch (Exception e) {
        /* do nothing */
      }
    }
    if (userId == null || strAnonymousUser.equals(userId)) {
      userId = "<anonymous>";
    }
    return userId;
  }
 

  /**
   * Checks if a given user is being traced and if it has been enabled in respect to a particular logger.
   * @param strLoggedInUser
   * @param strlogger pass a logger whose enabled state between user level and selective tracing is to verify.
   * @return true or false depending on whether the logger has been enabled in Selective Tracing.
   */
  public boolean IsLoggingEnabledBySelectiveTracing(String strLoggedInUser, String strlogger) {
    // Returns true only when an active trace matches the user on USER_ID and the logger is also
    // enabled. A null user throws a NullPointerException.
    List<TraceInfo> objActiveTraces = TracingController.getInstance().getActiveTraces();
    if (objActiveTraces.size() < 1) return false;

    for (TraceInfo objActiveTrace : objActiveTraces) {
      if (objActiveTrace.getAttrName().equals(strUserIdProp) && strLoggedInUser.equals(objActiveTrace.getAttrValue())) {
        if (IsLoggerEnabledBySelectiveTracing(strlogger))
          return true;
      }//user id check  
    }
    return false;
  }

  /**
   * Verifies whether a provided logger is enabled or not.
   * @param strLogger
   */
  private boolean IsLoggerEnabledBySelectiveTracing(String strLogger) {
    Map loggersMap = TracingController.getInstance().getODLLoggers();
    
    if (loggersMap.containsKey(strLogger)) {
      // The map value is cast to Boolean and unboxed, so a null or non-Boolean value throws.
      return (Boolean) loggersMap.get(strLogger);
    }
    return false;
  }


 /**
  * Perform logging
  * @param lr the record to be logged.
  */
  private void doLog(LogRecord lr) {
    try {
     // Stamps the record with this logger's name and bundle so the message is shown as if this
     // logger had made it.
     lr.setLoggerName(userLevelLogger.getName());
     String ebname = userLevelLogger.getResourceBundleName();
      if (ebname != null) {
        lr.setResourceBundleName(ebname);
        lr.setResourceBundle(userLevelLogger.getResourceBundle());
      }
      // Exceptions are swallowed so that logging never stops the caller.
      userLevelLogger.log(lr);
    } catch (Exception e) {
      // Do not stop the application if an exception occurs here.
    }
  }
}
