// Stand-in for the log query and tracing API (oracle.core.ojdl, oracle.as.management), so that 034_oracle runs here.
package oracle.as.management.tracing.impl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.as.management.tracing.TraceInfo;

/** The active selective traces and the loggers they turn on. */
public class TracingController {
  private static final TracingController INSTANCE = new TracingController();
  private final List<TraceInfo> _traces = new CopyOnWriteArrayList<>();
  private final Map<String, Boolean> _loggers = new ConcurrentHashMap<>();

  public static TracingController getInstance() { return INSTANCE; }

  public List<TraceInfo> getActiveTraces() { return _traces; }

  public Map<String, Boolean> getODLLoggers() { return _loggers; }

  public void startTrace(TraceInfo trace, String... loggers) {
    _traces.add(trace);
    for (String l : loggers) _loggers.put(l, Boolean.TRUE);
  }

  public void stopTraces() {
    _traces.clear();
    _loggers.clear();
  }
}
