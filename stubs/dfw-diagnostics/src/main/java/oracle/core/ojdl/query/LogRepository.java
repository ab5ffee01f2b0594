// Stand-in for the log query and tracing API (oracle.core.ojdl, oracle.as.management), so that 034_oracle runs here.
package oracle.core.ojdl.query;

import java.io.File;

/** A log in the text format of the diagnostic logger, read from a file. */
public class LogRepository {
  private final File _file;

  private LogRepository(File file) {
    _file = file;
  }

  public static LogRepository getODLRepository(String path) {
    return new LogRepository(new File(path));
  }

  public LogRepositoryQuery newQuery(int type) {
    return new LogRepositoryQuery(_file);
  }
}
