// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

import oracle.mds.exception.MDSException;

/**
 * Refreshes a sandbox from the mainline: begin, look for conflicts (objects both sides changed),
 * then end (the sandbox starts from the mainline as it is) or cancel; an ended refresh can be
 * undone until it is finalized.
 */
public class SandboxRefreshMergeSupport {
  private final Sandbox _sandbox;

  SandboxRefreshMergeSupport(Sandbox sandbox) {
    _sandbox = sandbox;
  }

  public void beginRefresh(String label, String description) throws MDSException {
    _sandbox.beginRefresh(label);
  }

  public SandboxConflictsSummary checkForConflicts() throws MDSException {
    java.util.List<SandboxConflict> c = _sandbox.conflicts();
    return new SandboxConflictsSummary(c, c);
  }

  public void endRefresh() throws MDSException {
    _sandbox.endRefresh();
  }

  public void cancelRefresh() throws MDSException {
    _sandbox.cancelRefresh();
  }

  public void undoRefresh() throws MDSException {
    _sandbox.undoRefresh();
  }

  public void finalizeRefresh() throws MDSException {
    _sandbox.finalizeRefresh();
  }
}
