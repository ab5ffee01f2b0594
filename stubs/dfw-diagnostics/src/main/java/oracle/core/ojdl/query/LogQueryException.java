// Stand-in for the log query and tracing API (oracle.core.ojdl, oracle.as.management), so that 034_oracle runs here.
package oracle.core.ojdl.query;

public class LogQueryException extends Exception {
  public LogQueryException(String message, Throwable cause) {
    super(message, cause);
  }
}
