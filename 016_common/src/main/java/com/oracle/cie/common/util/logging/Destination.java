package com.oracle.cie.common.util.logging;

import com.oracle.cie.common.logging.xml.ConsoleDestinationType;
import com.oracle.cie.common.logging.xml.FileDestinationType;
import com.oracle.cie.common.logging.xml.OutputType;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

/**
 * A log destination: a file, system.err, system.out, null or an output stream. Also creates
 * and attaches the matching java.util.logging handlers to loggers.
 */
@SuppressWarnings("deprecation")
public class Destination {
    /**
     * The key read from system properties to turn ODL on; see EnvironmentUtil.ODL_ENABLED, which
     * holds the same key and is the one actually consulted.
     */
    public static final String ODL_ENABLED = "oracle.cie.logging.useodl";
  /**
   * Built lazily by getFormatter and then shared by every handler this class configures; it is set
   * on each handler every time a destination is added.
   */
  private static Formatter _formatter;
  
  /**
   * A inner class that defines destination type.
   */
  public static class DestinationType {
    /**
     * The type codes are distinct powers of two, and toString switches on these exact values.
     */
    public static final int FILE = 1;
    public static final int SYSERR = 2;
    public static final int SYSOUT = 4;
    public static final int NULLTYPE = 8;
    /** OUTPUTSTREAM type is not created from the log configuration, only
     * through {@link Destination#createOutputStreamDestination}. */
    public static final int OUTPUTSTREAM = 16;
    /**
     * Used only by toString, when a destination has no type.
     */
    private static final int UNKNOWN = -1;
    /**
     * Shared instances stand for each type, so the same type always yields the same object.
     */
    public static final DestinationType file = new DestinationType(FILE);
    public static final DestinationType outputStream = new DestinationType(OUTPUTSTREAM);
    public static final DestinationType syserr = new DestinationType(SYSERR);
    public static final DestinationType sysout = new DestinationType(SYSOUT);
    public static final DestinationType nullType = new DestinationType(NULLTYPE);
    private int _type;

    /**
     * Constructor
     * @param type one of the static variables defined in this class.
     */
    private DestinationType (int type) {
      this._type = type;
    }

    /**
     * Getter
     * @return type as defined by the static variables of this class.
     */
    public int getType() {
      return _type;
    }
  }
  
  /**
   * Handlers are keyed by file name, stream name or a fixed console key, so loggers that share a
   * destination share one handler. The map is not synchronized, and entries are never removed.
   */
  private static Map<String, Handler> _handlerCache = new HashMap<String,Handler>();

  private static final String OLD_LOG_ENCODING = "UTF-8";
  
  private String _destName;
  private DestinationType _destType;
  private String _level;
  private OutputStream _outputStream = null;

  /**
   * Read once when the class loads; changing the system property later has no effect.
   */
  private static final boolean _debug = EnvironmentUtil.isDebugMode();

  /**
   * Factory method: Creates a {@link #DestinationType#nullType} destination.
   * @return null destination.
   */
  public static Destination createNullDestination() {
    // The name is null, so toString prints NULL and addDestination attaches no handler.
    return new Destination(null, DestinationType.nullType);
  }

  /**
   * Factory method: Creates a system.err destination.
   * @return system.err destination.
   */
  public static Destination createSystemErrDestination() {
    return new Destination(null, DestinationType.syserr);
  }

  /**
   * Factory method: Creates a system.out destination.
   * @return system.out destination.
   */
  public static Destination createSystemOutDestination() {
    return new Destination(null, DestinationType.sysout);
  }

  /**
   * Factory method: Creates destination based on an {@code OutputStream}.
   * For use in the case of log handling and decorating where there is no file available.
   * @param name (as printed in log, e.g. to track where data might be logged to)
   * @param os (to write to)
   * @return dest
   */
  public static Destination createOutputStreamDestination(String name, OutputStream os) {
    // The name is also the handler cache key, so two streams given the same name share the first
    // stream's handler.
    return new Destination(name, os, DestinationType.outputStream);
  }

  /**
   * Factory method: Creates a file location destination.
   * @param fileName file location.
   * @return file destination.
   */
  public static Destination createFileDestination(String fileName) {
    return new Destination(fileName, DestinationType.file);
  }

  /**
   * A protected constructor that can be used by other class in the same
   * package or through the factory methods provided in this class.
   * @param destName file location or other name.
   * @param destType destination type.
   */
  protected Destination(String destName, DestinationType destType) {
    // No output stream; only OUTPUTSTREAM destinations use one.
    this(destName, null, destType);
  }

  /**
   * Constructor.
   * @param destName file location or other name.
   * @param os The underlying output stream
   * @param destType destination type.
   */
  public Destination(String destName, OutputStream os, DestinationType destType) {
    this._destName = destName;
    this._destType = destType;
    this._outputStream = os;
  }

  /**
   * getter.
   * @return dest name.
   */
  public String getDestName() {
    return _destName;
  }

  /**
   * getter.
   * @return destination type.
   */
  public DestinationType getDestType() {
    return _destType;
  }

  /**
   * getter
   * @return underlying output stream
   */
  public OutputStream getOutputStream() {
      return _outputStream;
  }

  /**
   * getter.
   * @return level
   */
  public String getLevel() {
    return _level;
  }

  /**
   * A static factory method for creating destination based on DestinationType xml binding object.
   * @param dType DestinationType xml binding object.
   * @param substitutor PropertySubstitutor defined the new configuration model.
   * @param defaultLogger Optional default logger provided from environment - maybe null
   * @return A destination object.
   */
  public static Destination createDestination(com.oracle.cie.common.logging.xml.DestinationType dType, LogPropertySubstitutor substitutor, String defaultLogger) {
    // Stays null when neither a console nor a file element is present, and callers must handle a
    // null result.
    Destination destination = null;
    ConsoleDestinationType cType = dType.getConsoleBased();
    if (cType != null) {
      OutputType outType = cType.getOutputType();
      // Any other OutputType value leaves destination null.
      switch (outType) {
        case SYSERR :
          destination = createSystemErrDestination();
          break;
        case SYSOUT :
          destination = createSystemOutDestination();
          break;
        case NULL :
          destination = createNullDestination();
          break;
      }
    } else { // must be a FileDestinationType
      FileDestinationType fType = dType.getFileBased();
      if (fType != null) {
        // The path is substituted before the file is created. The two-argument factory may return
        // null when the file cannot be made.
        destination = createFileDestination(substitutor.substitute(fType.getPath()), defaultLogger);
      }
    }
    // The level is stored as the enum name string and mapped to a JDK level only when a handler is
    // attached.
    if ((destination != null) && (dType.getLevel() != null)) {
      destination.setLevel(dType.getLevel().name());
    }

    return destination;
  }

  /**
   * Setter.
   * @param level set LogLevel
   */
  public void setLevel(String level) {
    this._level = level;
  }

  /**
   * Returns a string representation of this object.
   * @return String
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // A null type falls through to UNKNOWN instead of throwing.
    switch (_destType != null ? _destType._type : DestinationType.UNKNOWN) {
      case DestinationType.FILE :
        sb.append("FILE [").append(_destName).append("]");
        break;
      case DestinationType.SYSERR :
        sb.append("SYSERR");
        break;
      case DestinationType.SYSOUT :
        sb.append("SYSOUT");
        break;
      case DestinationType.NULLTYPE :
        sb.append("NULL");
        break;
      case DestinationType.OUTPUTSTREAM :
        sb.append("OutputStream[").append(_destName).append("]");
        break;
      default :
        sb.append("UNKNOWN");
    }
    return sb.toString();
  }

  /**
   * Creates default destination. Used as a fallback if the destination not configured properly, etc.
   * @param properties Java Properties
   * @return Destination default Destination
   */
  public static Destination createDefaultDestination(Properties properties) {
    Destination dest = null;

    String fullFileName = properties.getProperty(EnvironmentUtil.DEFAULT_LOCATION);
    // A location ending in a separator names a directory, so the application id is appended as the
    // file name. For example, "logs/" becomes "logs/" followed by the value of
    // oracle.cie.log.appid.
    if (fullFileName != null && 
        (fullFileName.endsWith(File.separator) || 
         fullFileName.endsWith("\\") || 
         fullFileName.endsWith("/")) ) {
        fullFileName += properties.getProperty("oracle.cie.log.appid");
    }
    // location property
    dest = createFileDestination(fullFileName, null);
    if (dest == null) {
      createFileDestination(fullFileName, null);
    }
    // If the file destination fails, the fallback is a destination that logs nothing, so this
    // method never returns null.
    if (dest == null) {
      dest = createNullDestination();
    }

    return dest;
  }

  /**
   * Creates a file destination, creating the log file and its parent directories if needed.
   * @param fileLoc file location; a location ending in a separator names a directory.
   * @param logName file name used when fileLoc names a directory - maybe null
   * @return Destination file destination, or null if the file cannot be created or written
   */
  public static Destination createFileDestination(String fileLoc, String logName) {  
      if (_debug) {
        LogFactory.addLogRecord(new LogRecord(Level.INFO, "LOG_DEBUG: about to create file destination. Location ="+fileLoc));
      }
        
      // A missing location gives null rather than an exception, so callers can fall back.
      if (fileLoc == null || fileLoc.length() == 0) {
          return null;
      } else {
        File logFile = new File(fileLoc);
        try {
          // The canonical path resolves ".." and links; if that fails, the plain absolute path is
          // used instead.
          logFile = logFile.getCanonicalFile();
        } catch (Exception ignore) {
          logFile = logFile.getAbsoluteFile();
        }
        // Only a path that is not an existing regular file gets created; an existing file only
        // needs to be writable.
        if (!logFile.isFile()) {
          // a location ending in a separator is a directory, so append the log file name
          if (fileLoc.endsWith(File.separator))
            logFile = new File(logFile, (logName == null ? "cie.log" : logName));
          final File parent = logFile.getParentFile();
          if (parent != null && !parent.isDirectory()) {
            // If another thread or process creates the directory between the check and mkdirs,
            // mkdirs returns false here.
            if (!parent.mkdirs()) {
                LogFactory.addLogRecord(new LogRecord(Level.WARNING, "WARNING - Unable to create log file parent directory <" + parent + ">."));
                return null;
            }
          }
          try {
            // createNewFile returns false when the file already exists. An existing writable regular
            // file is used; anything else, for example a directory given without a trailing
            // separator, returns null.
            if (!logFile.createNewFile() && !(logFile.isFile() && logFile.canWrite())) {
              LogFactory.addLogRecord(new LogRecord(Level.WARNING, "WARNING - Unable to create log file <" + fileLoc + ">."));
              return null;
            }
          } catch (IOException iox) {
            LogFactory.addLogRecord(new LogRecord(Level.WARNING, "WARNING - Unable to create log file <" + fileLoc + ">: " + iox));
            return null;
          }
        } else if (!logFile.canWrite()) {
            LogFactory.addLogRecord(new LogRecord(Level.WARNING, "WARNING - The default log file <" + logFile + "> is not writable."));
            return null;
        }
        if (_debug) {
          LogFactory.addLogRecord(new LogRecord(Level.INFO, " creating file destination =" + logFile.getName() + " " + logFile.getPath()));
        }
          
        // Uses the resolved path, so cache keys in addDestination match across spellings of the
        // same file.
        return createFileDestination(logFile.getPath());
      }
  }

  /**
   * Removes all destinations from an existing logger, adds a new destination to the
   * logger, and creates a handler to match the destination if possible.
   * @param logger JDK Logger object
   * @param dest Destination
   * @throws LogConfigurationException
   */
  public static void addDestination(Logger logger, Destination dest) throws LogConfigurationException {
    // A null destination leaves the logger's handlers unchanged.
    if (dest == null) {
      return;
    }
    
    if (_debug) {
        LogFactory.addLogRecord(new LogRecord(Level.INFO, "LOG_DEBUG: adding destination logger= " + logger.getName()
                                              +" logger-level= " + logger.getLevel()
                                             +" destination= " + dest.getDestName() 
                                             + ", dest-level= " + dest.getLevel()));
    }
    Handler handler;
    switch (dest.getDestType().getType()) {
      case DestinationType.FILE :
        String fileName = dest.getDestName();
        // A FILE destination must carry a name, because it is both the path and the cache key.
        if (fileName == null || "".equals(fileName)) {
            throw new LogConfigurationException("Log appender filename not provided!");
        }

        try {
            handler = _handlerCache.get(fileName);
            if (handler == null) {
                // The handler is cached under the given name, so later destinations with the same
                // name reuse this open file rather than opening it again.
                handler = getFileHandler(fileName);
                _handlerCache.put(fileName, handler);
            }
        } catch (Exception e) {
            throw new LogConfigurationException("Unable to instantiate FileHandler", e);
        }
        break;
      case DestinationType.SYSERR :
        handler = _handlerCache.get("Destination.DestinationType.SYSERR");
        if (handler == null) {
          handler = new ConsoleHandler(); // java.util.logging.ConsoleHandler is SYSERR
          _handlerCache.put("Destination.DestinationType.SYSERR", handler);
        }
        break;
      case DestinationType.SYSOUT :
           handler = _handlerCache.get("Destination.DestinationType.SYSOUT");
           if (handler == null) {
               handler = new SystemOutConsoleHandler(); // SystemOutConsoleHandler is SYSOUT
               _handlerCache.put("Destination.DestinationType.SYSOUT", handler);
           }
           break;
      case DestinationType.OUTPUTSTREAM:
          String destinationName = dest.getDestName();            
          handler = _handlerCache.get(destinationName);
          if (handler == null) {
              // The stream is captured at creation. A later destination with the same name but a
              // different stream still writes to the first one.
              handler = new StreamHandler(dest.getOutputStream(), new BasicFormatter());
              _handlerCache.put(destinationName, handler);
          }
          break;
      case DestinationType.NULLTYPE :
        handler = null;
        break;
      default :
        throw new LogConfigurationException("Unsupported DestinationType" + dest.getDestType().getType());
    }
    // Records then go only to this logger's handlers, never also to the parent loggers' handlers.
    logger.setUseParentHandlers(false);
    // NULLTYPE clears every existing handler. Other types only add, so the Javadoc's "removes all"
    // holds only for NULLTYPE.
    if (handler == null) {
      // no destination is defined, so remove the ones that have been previously set.
      Handler[] handlers = logger.getHandlers();
      if (handlers != null) {
        for (Handler h : handlers) {
          logger.removeHandler(h);
        }
      }
    } else {
      // The shared handler is reconfigured on every call, so the last destination's level wins for
      // all loggers that use it.
      handler.setFormatter(getFormatter());
      // A missing or unknown level lets the handler pass everything (Level.ALL).
      handler.setLevel(Jdk14LogLevelMapper.mapToJdkLevel(dest.getLevel(), Level.ALL));
      logger.addHandler(handler);
      if (_debug) {
          LogFactory.addLogRecord(new LogRecord(Level.INFO, "LOG_DEBUG: adding handler with level= " + handler.getLevel()
                   + " to logger=" + logger.getName() +", logger-level" + logger.getLevel()));
      }
    }
  }

  /**
   * Create file handler.
   * @param fileName name
   * @return Handler
   */
  public static Handler getFileHandler(String fileName) throws LogConfigurationException {
    if (EnvironmentUtil.isODLPresent()) {
      try {
        Class odlFormatterClass = Class.forName("oracle.core.ojdl.ODLTextFormatter");
        final Object odlFormatter = odlFormatterClass.newInstance();
        Class odlHandlerClass = Class.forName("oracle.core.ojdl.logging.ODLHandler");
        // The constructor is looked up by the formatter's first implemented interface. This
        // depends on the ODL class declaring that interface first.
        Constructor constructor = odlHandlerClass.getConstructor(odlFormatter.getClass().getInterfaces()[0], String.class, String.class);
        // The file is written with UTF-8 encoding.
        return (Handler)constructor.newInstance(odlFormatter, fileName, OLD_LOG_ENCODING);
      } catch (Exception e) {
        throw new LogConfigurationException("Unable to create ODL handler", e);
      }
    } else {
      try {
        // FileHandler treats the name as a pattern, so characters such as % in the path have
        // special meaning.
        final Handler newFileHandler = new FileHandler(fileName);
        newFileHandler.setEncoding(OLD_LOG_ENCODING);
        return newFileHandler;
      } catch (IOException e) {
          throw new LogConfigurationException("Unable to create file handler", e);
      }
    }
  }

  /**
   * Quick check for the console destination names: SYSERR, SYSOUT and NULL.
   */
  public static boolean isConsoleBased(String destinationName) {
    // Lowering the case is redundant here, since equalsIgnoreCase follows. A null name throws
    // NullPointerException.
    destinationName = destinationName.toLowerCase();
    return ( destinationName.equalsIgnoreCase(OutputType.SYSERR.value())  || 
             destinationName.equalsIgnoreCase(OutputType.SYSOUT.value()) || 
             destinationName.equalsIgnoreCase(OutputType.NULL.value()) 
             );
  }

  /**
   * Returns the shared formatter; the ODL formatter when ODL is in use.
   */
  private static Formatter getFormatter() throws LogConfigurationException {
    // The check is unsynchronized, so concurrent first calls may each build a formatter. Whichever
    // is stored last is kept.
    if(_formatter == null) {
      if (EnvironmentUtil.isODLPresent()) {
          try {
              Class odlFormatterClass = Class.forName("oracle.core.ojdl.logging.ODLFormatter");
              _formatter = (Formatter)odlFormatterClass.newInstance();
          } catch (Exception e) {
              throw new LogConfigurationException("Unable to create ODL formatter", e);
          }
      } else {
        _formatter = new DefaultFormatter();
      }
    }

    return _formatter;
  }
}
