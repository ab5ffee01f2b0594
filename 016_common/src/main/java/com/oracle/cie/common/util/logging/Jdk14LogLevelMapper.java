package com.oracle.cie.common.util.logging;

/**
 * Maps a logging level string to a java.util.logging.Level.
 */
public class Jdk14LogLevelMapper {

  /**
   * Maps log level to Jdk <code>FINEST/FINE/INFO/WARNING/SEVERE/OFF/ALL<\code>
   *
   * @param level log level
   * @return a Java logging level that is default configured by the JDK.
   */
  public static java.util.logging.Level mapToJdkLevel(String level) {
    return mapToJdkLevel(level, java.util.logging.Level.INFO);
  }

  /**
   * Maps log level to Jdk <code>FINEST/FINE/INFO/WARNING/SEVERE<\code>
   *
   * @param level log level
   * @param defaultLevel the default level used if the level is not matched.
   * @return java.util.logging level
   */
  public static java.util.logging.Level mapToJdkLevel(String level,
                                                      String defaultLevel) {
    // An unmatched default string itself falls back to INFO.
    return mapToJdkLevel(level, mapToJdkLevel(defaultLevel, java.util.logging.Level.INFO));
  }

  /**
   * Maps log level to Jdk <code>FINEST/FINE/INFO/WARNING/SEVERE<\code>
   *
   * @param level log level
   * @param defaultLevel the default level used if the level is not matched.
   * @return java.util.logging level
   */
  public static java.util.logging.Level mapToJdkLevel(String level,
                                                      java.util.logging.Level defaultLevel) {
    java.util.logging.Level jdkLevel =  defaultLevel;
    if(level != null) {
      // Upper-casing lets Level.parse match lower-case JDK names, for example "fine" becomes
      // "FINE".
      level = level.toUpperCase();
    }

    // Log4j-style names are checked first; FATAL and ERROR both map to SEVERE, DEBUG to FINE,
    // TRACE to FINEST.
    if ("OFF".equalsIgnoreCase(level)) {
      jdkLevel = java.util.logging.Level.OFF;
    } else if ("FATAL".equalsIgnoreCase(level) ||
               "ERROR".equalsIgnoreCase(level)) {
               jdkLevel = java.util.logging.Level.SEVERE;
    } else if ("WARN".equalsIgnoreCase(level)) {
               jdkLevel = java.util.logging.Level.WARNING;
    } else if ("INFO".equalsIgnoreCase(level)) {
               jdkLevel = java.util.logging.Level.INFO;
    } else if ("DEBUG".equalsIgnoreCase(level)){
               jdkLevel = java.util.logging.Level.FINE;
    } else if ("TRACE".equalsIgnoreCase(level)) {
               jdkLevel = java.util.logging.Level.FINEST;
    } else if ("ALL".equalsIgnoreCase(level)) {
               jdkLevel = java.util.logging.Level.ALL;
    } else {
      try {
        // This also accepts JDK names and integer strings, for example "800" gives INFO. A null
        // level or a bad value throws, and the default is kept.
        jdkLevel = java.util.logging.Level.parse(level);
      } catch (Throwable ex) {
        // just keep the default level
      }
    }
    return jdkLevel;
  }



}
