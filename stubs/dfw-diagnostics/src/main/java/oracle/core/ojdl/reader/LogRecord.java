// Stand-in for the log query and tracing API (oracle.core.ojdl, oracle.as.management), so that 034_oracle runs here.
package oracle.core.ojdl.reader;

import oracle.core.ojdl.LogMessage;

/** A record read from a log. */
public class LogRecord {
  private final LogMessage _message;

  public LogRecord(LogMessage message) {
    _message = message;
  }

  public LogMessage toLogMessage() {
    return _message;
  }
}
