// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox.merge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import oracle.mds.exception.MDSExceptionList;
import oracle.mds.naming.Namespace;

/**
 * Runs the merge handlers of every registered conflict resolution hook on a sandbox's conflicts,
 * and marks the objects whose parts they resolved as resolved in the sandbox.
 */
public class MergeHandlerOrchestrator {
  private final String _sandboxName;
  private final Namespace _namespace;

  MergeHandlerOrchestrator(String sandboxName, Namespace namespace) {
    _sandboxName = sandboxName;
    _namespace = namespace;
  }

  public MergeResult invokeObjectMerge() {
    Map<String, List<Exception>> handlerExceptions = new LinkedHashMap<String, List<Exception>>();
    List<Exception> orchestration = new ArrayList<Exception>();
    oracle.mds.sandbox.SandboxMergeAccess sandbox = oracle.mds.sandbox.SandboxMergeAccess.find(_sandboxName, _namespace);
    if (sandbox == null) {
      orchestration.add(new Exception("No sandbox " + _sandboxName + " in " + _namespace));
    } else if (sandbox.sessions() == null) {
      orchestration.add(new Exception("Sandbox " + _sandboxName + " has no sessions to merge in"));
    } else {
      for (ConflictResolutionHook hook : ServiceLoader.load(ConflictResolutionHook.class)) {
        MergeHandler handler = hook.getMergeHandlerFactory().createMergeHandler();
        MergeContext context = new MergeContext(sandbox.sessions()[0], sandbox.sessions()[1], sandbox.sessions()[2],
                                                sandbox.conflicts());
        try {
          handler.merge(context);
          sandbox.resolve(context.getResolvedConflicts());
        } catch (RuntimeException e) {
          handlerExceptions.computeIfAbsent(handler.getClass().getName(), k -> new ArrayList<Exception>()).add(e);
        }
      }
    }
    return new MergeResult(handlerExceptions,
                           orchestration.isEmpty() ? null : new MDSExceptionList(Collections.unmodifiableList(orchestration)));
  }
}
