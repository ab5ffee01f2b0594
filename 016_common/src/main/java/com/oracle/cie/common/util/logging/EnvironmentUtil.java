package com.oracle.cie.common.util.logging;

import java.util.logging.Level;

/**
  Class checks environment to set certain defaults and other configuration values.
 */
public class EnvironmentUtil {

  /**
   * Debug mode - that is the user setting of the JVM value: 
   * com.oracle.cie.common.util.logging.debug
   */
  public final static boolean DEBUG =  Boolean.getBoolean("com.oracle.cie.common.util.logging.debug");
  /**
   * This field is public and not final, so any caller can reassign it.
   */
  public static String ECID = "ECID";
  public static final String DEFAULT_LOGROOTS  = "oracle.cie.log.default.logroots";
  public static final String LOGROOT  = "oracle.cie.log.logroot";
  public static final String DEFAULT_PRIORITY  = "oracle.cie.log.default.priority";
  public static final String DEFAULT_LOCATION  = "oracle.cie.log.default.location";
  public static final String DEFAULT_NAME  = "oracle.cie.log.default.name";
  public static final String ODL_ENABLED = "oracle.cie.logging.useodl";

  /**
   * ODL is used only when the system property is true and both ODL classes load. This is decided
   * once, when the class loads.
   */
  private static boolean _useODL = (Boolean.getBoolean(ODL_ENABLED) && hasODLClasses());

  /**
   * Debug mode
   * @return boolean true if in debug mode
   */
  public static boolean isDebugMode() {
    return DEBUG;
  }
  
  /**
   * Helper method that returns highest level on the provided two level arguments.
   */
  public static Level getHigherLevel(Level level1, Level level2) {
    // On equal values, level1 is returned. Both arguments must be non-null.
    return (level1.intValue() < level2.intValue() ) ? level2 : level1;
  }
  
  private static boolean hasODLClasses() {
      try {
          if (Class.forName("oracle.core.ojdl.ODLTextFormatter") != null && Class.forName("oracle.core.ojdl.logging.ODLHandler") != null) {
              return true;
          }
      } catch (Throwable e) {
      }
      return false;
  }

    public static boolean isODLPresent() {
        return _useODL;
    }
}
