// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox.merge;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.mds.exception.MDSExceptionList;

/** The outcome of an object merge: the handlers' failures by handler, and the orchestration's. */
public class MergeResult {
  private final Map<String, List<Exception>> _handlerExceptions;
  private final MDSExceptionList _orchestrationExceptions;

  public MergeResult(Map<String, List<Exception>> handlerExceptions, MDSExceptionList orchestrationExceptions) {
    _handlerExceptions = new LinkedHashMap<String, List<Exception>>(handlerExceptions);
    _orchestrationExceptions = orchestrationExceptions;
  }

  public Map<String, List<Exception>> getHandlerExceptions() {
    return _handlerExceptions;
  }

  /** The failures of the merge itself, or null. */
  public MDSExceptionList getOrchestrationExceptions() {
    return _orchestrationExceptions;
  }
}
