package com.oracle.cie.common.util.logging;

import com.oracle.cie.common.logging.xml.ConsoleDestinationType;
import com.oracle.cie.common.logging.xml.DefaultConfigurationType;
import com.oracle.cie.common.logging.xml.DestinationRefType;
import com.oracle.cie.common.logging.xml.DestinationType;
import com.oracle.cie.common.logging.xml.FileDestinationType;
import com.oracle.cie.common.logging.xml.LevelType;
import com.oracle.cie.common.logging.xml.LoggerType;
import com.oracle.cie.common.logging.xml.LoggingConfigurationType;
import com.oracle.cie.common.logging.xml.OutputType;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class LogConfigConverter {
    
  public static final String SUBSTITUTION_PROPS = "oracle.cie.log.subst.props";
  public static final String SUBSTITUTION_PREFIX = "oracle.cie.log.subst.";
  public static final String SUBST_RESULT_PREFIX = "oracle.cie.log.";
  
  private boolean _debug;
  private OldPropertySubstitutor _substitutor = new OldPropertySubstitutor();
  
  /**
  * Default internal constructor
  */
  public LogConfigConverter() {
    _debug = EnvironmentUtil.isDebugMode();
  }

  /**
   * Converts old configuration model to the new one.
   * @param oldConfig old config model.
   * @return LoggingConfigurationType new config model that has converged with the old model. 
   */
  public LoggingConfigurationType convert(LoggingConfig oldConfig) {
    LoggingConfigurationType newConfig = new LoggingConfigurationType();
    DefaultConfigurationType newDefaultConfigType = new DefaultConfigurationType();
    String oldConfigLevelName = oldConfig.getDefaultLevel();
    // fromValue throws on an unknown level name, so a bad level in the old config aborts the
    // conversion.
    LevelType defaultLevelType = (oldConfigLevelName != null && oldConfigLevelName.length() > 0) ?
                                  LevelType.fromValue(oldConfigLevelName.toUpperCase()) :
                                  LogFactory.DEFAULT_LEVEL_TYPE;
    newDefaultConfigType.setLevel(defaultLevelType);
    if (oldConfig.getLogFileLocation() != null) {
      // The location is substituted against system properties before use as both the reference
      // name and the destination name.
      String location = _substitutor.substitute(oldConfig.getLogFileLocation(), System.getProperties());
      DestinationRefType newDestRef = new DestinationRefType(location);
      newDefaultConfigType.addDestinationRef(newDestRef);
      newConfig.addDestination(getDestinationType(location, defaultLevelType));
    }
    newConfig.setDefaultConfiguration(newDefaultConfigType);

    List<LoggingConfig.Logger> oldLoggers = oldConfig.getRootLoggers();

    for (LoggingConfig.Logger logger : oldLoggers) {
      LoggerType newLogger = new LoggerType(logger.getName());
      List<LoggingConfig.Destination> destinations = logger.getDestinations();
      for (LoggingConfig.Destination dest : destinations) {
        // The same substituted name is used for the reference and the destination definition, so
        // they match.
        String destName = _substitutor.substitute(dest.getDestination(), System.getProperties());
        DestinationRefType destRefType = new DestinationRefType(destName);
        String destLevel = dest.getLevel();
        LevelType destLevelType = (destLevel != null && destLevel.length() > 0) ?
                                  LevelType.fromValue(destLevel.toUpperCase()) :
                                  defaultLevelType;
        DestinationType destType = getDestinationType(destName, destLevelType);
        // A destination shared by several loggers is added once per reference.
        newConfig.addDestination(destType);
        newLogger.addDestinationRef(destRefType);
      }
      newConfig.addLogger(newLogger);
    }

    List<LoggingConfig.Property> oldConfigProperties = oldConfig.getProperties();

    for (LoggingConfig.Property oldConfigProp : oldConfigProperties) {
      final String oldPropFileName = oldConfigProp.getFileName();
      final String oldPropClassName = oldConfigProp.getInvokedByClass();

      if(oldConfigProp.isMain()) {
        // The key encodes the property kind and the invoking class name; a property that is none
        // of main, caller or default is dropped.
        String propClassName = "oracle.cie.log.internal.appid.main_"+oldPropClassName;
        newConfig.addProperty(propClassName, oldPropFileName);
      } else if(oldConfigProp.isCaller()) {
        String propClassName = "oracle.cie.log.internal.appid.caller_"+oldPropClassName;
        newConfig.addProperty(propClassName, oldPropFileName);
      } else if(oldConfigProp.isDefault()) {
        newConfig.addProperty("oracle.cie.log.internal.appid.default", oldPropFileName);
      }
    }

    return newConfig;
  }

  /**
   * Converts old property based configuration to the new model.
   * @param logProperties java Properties.
   * @return LoggingConfigurationType new log model.
   */
  public LoggingConfigurationType convert(Properties logProperties) {
    LoggingConfigurationType newConfig = new LoggingConfigurationType();
    DefaultConfigurationType newDefaultConfigType = new DefaultConfigurationType();
    boolean hasSubstitutableProperties = false;
    for (Map.Entry entry : logProperties.entrySet()) {
      String propName = String.valueOf(entry.getKey());
      if (propName.equalsIgnoreCase(EnvironmentUtil.DEFAULT_PRIORITY)) {
        // The name is upper-cased as in the other path; valueOf throws on an unknown name.
        newDefaultConfigType.setLevel(LevelType.valueOf(String.valueOf(entry.getValue()).toUpperCase()));
      } else if (propName.startsWith(SUBSTITUTION_PREFIX)     // We need the default destination to be created here, but
                    && newDefaultConfigType.getDestinationRef() == null) {   // user may have set it, so verify it.
        hasSubstitutableProperties = true;
      } else if (propName.equalsIgnoreCase(EnvironmentUtil.DEFAULT_LOGROOTS)) {
        String loggerProp = String.valueOf(entry.getValue());
        // Empty entries yield loggers with empty names.
        String[] loggerNames = loggerProp.split(",");
        for (String loggerName : loggerNames) {
          LoggerType logger = new LoggerType(loggerName.trim());
          newConfig.addLogger(logger);
        }
      } else {
        // Copied properties include appid entries, which AppIDAnalyzer reads below.
        newConfig.addProperty(propName, String.valueOf(entry.getValue()));
      }
    }

    if (hasSubstitutableProperties) {
      AppIDAnalyzer analyzer = new AppIDAnalyzer(newConfig.getProperties());
      final String appId = analyzer.getAppId();
      final Properties substitutedProps = new Properties();
      // This is a copy, so substitution results never alter the system properties.
      substitutedProps.putAll(System.getProperties());
      substitutedProps.put("oracle.cie.log.appid", appId);
      // This may be null when oracle.cie.log.subst.props is unset; no default destination is
      // then added.
      final String defaultLocation = getDefaultLocation(logProperties, substitutedProps);
      if (defaultLocation != null) {
        final DestinationRefType newDestRef = new DestinationRefType(defaultLocation);
        newDefaultConfigType.addDestinationRef(newDestRef);
        newConfig.addDestination(getDestinationType(defaultLocation,
                                                    newDefaultConfigType.getLevel() != null ? newDefaultConfigType.
                                                                                             getLevel() :
                                                    LogFactory.DEFAULT_LEVEL_TYPE));
      }
    }
    newConfig.setDefaultConfiguration(newDefaultConfigType);

    return newConfig;
  }

  /**
   * Builds a destination for a location: console based for the console names, file based otherwise.
   * @param location destination name.
   * @param level destination level.
   * @return DestinationType object.
   */
  private DestinationType getDestinationType(String location, LevelType level) {
    DestinationType destType = new DestinationType(location);
    // A null location throws NullPointerException inside isConsoleBased.
    if(Destination.isConsoleBased(location)){
      // the console destination name is matched case-insensitively
      final ConsoleDestinationType cdt = new ConsoleDestinationType(OutputType.fromValue(location.toLowerCase()));
      destType.setConsoleBased(cdt);
    } else {
      destType.setFileBased(new FileDestinationType(location));  
    }
    destType.setLevel(level);
    return destType;
  }

  /**
   * Substitutes the properties listed in oracle.cie.log.subst.props into substitutedProps.
   * @param logProps log properties holding the substitution properties
   * @param substitutedProps properties receiving the substituted values
   * @return the substituted default location, or null if no substitution properties are listed
   */
  private String getDefaultLocation(Properties logProps, final Properties substitutedProps) {
    final String subst = logProps.getProperty(SUBSTITUTION_PROPS);
    if (subst != null) {
      // Splits on commas with any surrounding whitespace, for example "a , b" gives "a" and "b".
      final String[] substitutableProperties = subst.trim().split("\\s*,\\s*");
      for (String name : substitutableProperties) {        
        final String rsltPropName = SUBST_RESULT_PREFIX + name;
        // name must be sorted in such a way that the firstName may be substituted into the second.
        if (!logProps.contains(rsltPropName)) {
          final String substProp = logProps.getProperty(SUBSTITUTION_PREFIX + name);
          if (substProp == null) {
            LogFactory.addLogRecord(new LogRecord(Level.SEVERE, "Missing substitution property: " + SUBSTITUTION_PREFIX + name));
          } else {
            if (_debug) {
              LogFactory.addLogRecord(new LogRecord(Level.INFO, "LOG_DEBUG: Substituting property: " + 
                       rsltPropName + "=" + substProp));
            }
            // Each result goes into substitutedProps, so later names in the list can refer to
            // earlier results. The order of the list matters.
            final String substitutedVal = _substitutor.substitute(substProp, substitutedProps);
            substitutedProps.put(rsltPropName, substitutedVal);
            if (_debug) {
              LogFactory.addLogRecord(new LogRecord(Level.INFO, "LOG_DEBUG: Substituted property: " + 
                       rsltPropName + "=" + substitutedVal));
            }
          } 
        }
      }
      // The result is expected to be produced by one of the substitutions, under the default
      // location key.
      return substitutedProps.getProperty(EnvironmentUtil.DEFAULT_LOCATION);
    } else {
      if (_debug) {
        LogFactory.addLogRecord(new LogRecord(Level.INFO, "No value defined for the property " + SUBSTITUTION_PROPS));
      }
    }
    return null;
  }
}
