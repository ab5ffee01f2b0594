// Stand-in for the log query and tracing API (oracle.core.ojdl, oracle.as.management), so that 034_oracle runs here.
package oracle.core.ojdl.logging;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

/** The log levels set per user, and the loggers that log per user. */
public class UserLevelLoggingContextProvider {
  private static final Map<String, Level> LEVELS = new ConcurrentHashMap<>();
  private static final Set<String> LOGGERS = ConcurrentHashMap.newKeySet();

  public static void associateWithLogger(String loggerName) { LOGGERS.add(loggerName); }

  public static Level getUserLevel(String user) { return LEVELS.get(user); }

  public static void setUserLevel(String user, Level level) {
    if (level == null) LEVELS.remove(user); else LEVELS.put(user, level);
  }
}
