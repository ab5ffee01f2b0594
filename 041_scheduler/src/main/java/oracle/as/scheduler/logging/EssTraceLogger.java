/*
 * Hands out java.util.logging loggers, each configured only once. Each logger gets a handler that
 * prints formatted records to standard output and forwards them to an optional injected secondary
 * handler, and its parent handlers are turned off. Loggers are cached by name, so later calls
 * return the same instance without adding handlers again. The level comes from setDefaultLevel if
 * one is set; otherwise it comes from comma-separated name lists in system properties under the
 * prefix. Those lists are read on the first lookup, so the prefix and default level must be set
 * before the affected loggers are first requested.
 */
package oracle.as.scheduler.logging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class EssTraceLogger
{
   /**
    * Maps each logger name to its already configured Logger. Its lock also guards the one-time
    * reading of the property lists.
    */
   private static final HashMap<String,Logger> m_loggerCache =
      new HashMap<String,Logger>();


   private static String [] m_fineLoggers = null;

   private static String [] m_finerLoggers = null;

   private static String [] m_finestLoggers = null;

   private static Level m_defaultLevel = null;

   private static String m_systemPropertyPrefix = "oracle.as.scheduler.trace";

   /**
    * Adds the timestamp and thread name to the formatter's own default flags.
    */
   private static int DEFAULT_FORMAT_INFO = EssTraceLogFormatter.INFO_DEFAULT |
                                            EssTraceLogFormatter.INFO_TIMESTAMP |
                                            EssTraceLogFormatter.INFO_THREAD_NAME;

   private static Handler DEFAULT_TRACE_HANDLER = null;

   /**
    * Marked volatile because any thread may inject or remove it, and it is read on every publish.
    */
   private static volatile Handler SECONDARY_TRACE_HANDLER = null;

   private static Formatter DEFAULT_FORMATTER = null;


   static {
     // This handler is shared by every logger requested with the default format and no feature.
     DEFAULT_FORMATTER = new EssTraceLogFormatter(DEFAULT_FORMAT_INFO, null);
     DEFAULT_TRACE_HANDLER = new EssTraceLoggerHandler();
     DEFAULT_TRACE_HANDLER.setFormatter(DEFAULT_FORMATTER);
   }

   public static void setSystemPropertyPrefix(final String systemPropertyPrefix)
   {
      m_systemPropertyPrefix = systemPropertyPrefix;
   }

   public static Logger getLogger(Class aClass)
   {
      return getLogger(aClass.getName());
   }

   public static Logger getLogger(String loggerName)
   {
      return i_getLogger(loggerName, DEFAULT_FORMAT_INFO, (String)null);
   }

   public static Logger getLogger(String loggerName, String featureId)
   {
     // Using + here acts as OR, because DEFAULT_FORMAT_INFO does not contain the INFO_FEATURE bit.
     // The differing format then makes getHandler build a separate handler for this logger.
     int format = DEFAULT_FORMAT_INFO + EssTraceLogFormatter.INFO_FEATURE;
     return i_getLogger(loggerName, format, featureId);
   }


  public static void injectHandler(Handler handler)
  {
    SECONDARY_TRACE_HANDLER = handler;
  }

   public static void removeHandler()
   {
     SECONDARY_TRACE_HANDLER = null;
   }

  public static Handler getSecondaryHandler()
   {
       return SECONDARY_TRACE_HANDLER;
   }


   private static Logger i_getLogger(String loggerName,
                                     int formatInfo,
                                     String feature)
   {
     if (null == loggerName)
       return null;

     java.util.logging.Logger logger = null;

     logger = Logger.getLogger(loggerName);

     synchronized(m_loggerCache)
     {
         // Only the first request for a name sets up the logger. Later requests, even with a
         // different feature, return the cached logger with its original formatter and add no
         // second handler.
         logger = m_loggerCache.get(loggerName);
         if (null == logger)
         {
           logger = Logger.getLogger(loggerName);
           setupLogger(logger, getHandler(formatInfo, feature));
           m_loggerCache.put(loggerName, logger);

         }
     }

      return logger;
   }

   private static void setupLogger(Logger logger, Handler loggerHandler)
   {
     String loggerName = logger.getName();
     logger.addHandler(loggerHandler);
     // Turning off parent handlers keeps the root handlers from printing each record a second
     // time.
     logger.setUseParentHandlers(false);

     if (m_defaultLevel != null)
     {
       logger.setLevel(m_defaultLevel);
     }
     else
     {
       Level level = getDynamicLevel(loggerName);
       if (level != null)
         logger.setLevel(level);
     }
   }

   private static Handler getHandler(int formatInfo, String feature)
   {
     Handler handler = null;
     // The shared handler is reused only for the exact default mask with no feature; any other
     // combination gets its own formatter and handler.
     if (null == feature && DEFAULT_FORMAT_INFO == formatInfo)
     {
        handler = DEFAULT_TRACE_HANDLER;
     } else
     {
        Formatter formatter = new EssTraceLogFormatter(formatInfo, feature);
        handler = new EssTraceLoggerHandler();
        handler.setFormatter(formatter);
     }
     return handler;
   }

   public static void setDefaultLevel(Level defaultLevel)
   {
     m_defaultLevel = defaultLevel;
   }

   private static Level getDynamicLevel(String loggerName)
   {
     synchronized(m_loggerCache)
     {
       // The lists are loaded once. Changing the prefix after the first lookup has no effect.
       if (m_fineLoggers == null)
       {
         m_fineLoggers = getEnabledLoggers(m_systemPropertyPrefix + ".fine");
         m_finerLoggers = getEnabledLoggers(m_systemPropertyPrefix + ".finer");
         m_finestLoggers = getEnabledLoggers(m_systemPropertyPrefix + ".finest");
       }
     }
     Level level = null;

     // The first match wins in the order fine, finer, finest, so a name listed under both fine and
     // finest gets FINE. If nothing matches, null is returned and the logger's level is left
     // unset.
     if (isDynamicallyEnabled(m_fineLoggers, loggerName))
     {
       level = Level.FINE;
     } else if (isDynamicallyEnabled(m_finerLoggers, loggerName))
     {
       level = Level.FINER;
     }else if (isDynamicallyEnabled(m_finestLoggers, loggerName))
     {
       level = Level.FINEST;
     }
     return level;
   }

   private static boolean isDynamicallyEnabled(String[] loggers,  String loggerName)
   {
     boolean result = false;
     for (String dynamicLogger : loggers)
     {
       if (dynamicLogger.equals(loggerName))
       {
         result = true;
         break;
       }
       // Matching stops at dot boundaries, so "a.b" enables "a.b.C" but not "a.bc".
       if (loggerName.startsWith(dynamicLogger + '.'))
       {
         result = true;
         break;
       }
     }
     return result;
   }

   private static String[] getEnabledLoggers(String propertyName)
   {
     ArrayList<String> enable = new ArrayList<String>();
     // A missing property becomes an empty string, which gives an empty array. Tokens are not
     // trimmed, so "a, b" yields "a" and " b".
     StringTokenizer st = new StringTokenizer(System.getProperty(propertyName, ""), ",");
     while(st.hasMoreTokens())
     {
       String token = st.nextToken();
       if (token.length() > 0)
       {
         enable.add(token);
       }
     }
     return enable.toArray(new String[enable.size()]);
   }

   static class EssTraceLoggerHandler extends Handler
   {
      @Override
      public void publish(LogRecord record)
      {
         // The record is formatted with this handler's formatter and printed. The secondary
         // handler then receives the raw record and formats it in its own way.
         String msg = getFormatter().format(record);
         System.out.println(msg);
         Handler secondaryHandler = getSecondaryHandler();
         if (secondaryHandler != null) { secondaryHandler.publish(record); }
      }

      /**
       * Lines are written with System.out.println, so flush and close have nothing of their own to
       * release.
       */
      @Override
      public void flush()
      {
      }

      @Override
      public void close()
      {
      }
   }



}
