// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox.merge;

import oracle.mds.naming.Namespace;

public class MergeHandlerOrchestratorFactory {
  private MergeHandlerOrchestratorFactory() {
  }

  public static MergeHandlerOrchestrator createMergeHandlerOrchestrator(String sandboxName, Namespace namespace) {
    return new MergeHandlerOrchestrator(sandboxName, namespace);
  }
}
