// Stand-in for the UI framework runtime's object merge (oracle.adf.share.merge), so that 034_oracle runs here.
package oracle.adf.share.merge;

import oracle.mds.sandbox.SandboxConflict;
import oracle.mds.sandbox.merge.MergeContext;

/** Merges the conflicts of one document type during a sandbox refresh. */
public abstract class DiffMergeManager {
  protected DiffMergeManager() {
  }

  public abstract void mergeDocumentForRefresh(MergeContext mergeContext, SandboxConflict conflict);
}
