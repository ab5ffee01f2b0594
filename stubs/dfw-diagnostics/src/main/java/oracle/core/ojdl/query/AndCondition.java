// Stand-in for the log query and tracing API (oracle.core.ojdl, oracle.as.management), so that 034_oracle runs here.
package oracle.core.ojdl.query;

import oracle.core.ojdl.LogMessage;

/** Both conditions hold. */
public class AndCondition extends Condition {
  private final Condition _a;
  private final Condition _b;

  public AndCondition(Condition a, Condition b) {
    _a = a;
    _b = b;
  }

  @Override
  public boolean matches(LogMessage message) {
    return _a.matches(message) && _b.matches(message);
  }
}
