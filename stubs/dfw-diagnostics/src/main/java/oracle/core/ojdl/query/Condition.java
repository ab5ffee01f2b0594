// Stand-in for the log query and tracing API (oracle.core.ojdl, oracle.as.management), so that 034_oracle runs here.
package oracle.core.ojdl.query;

import oracle.core.ojdl.LogMessage;

/** A test on a log message. */
public abstract class Condition {
  /** Operator: the field equals the value (or one of the values). */
  public static final int EQUALS = 4;

  public abstract boolean matches(LogMessage message);
}
