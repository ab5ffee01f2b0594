// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox.merge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.mds.core.MDSSession;
import oracle.mds.mopart.MOPart;
import oracle.mds.sandbox.SandboxConflict;

/**
 * What a merge handler works on: the sessions of the mainline, of the sandbox's branch point and
 * of the sandbox's tip, the conflicts to merge, and the parts the handler resolved.
 */
public class MergeContext {
  private final MDSSession _mainline;
  private final MDSSession _branchPoint;
  private final MDSSession _sandbox;
  private final List<SandboxConflict> _conflicts;
  private final List<MOPart> _resolved = new ArrayList<MOPart>();

  public MergeContext(MDSSession mainline, MDSSession branchPoint, MDSSession sandbox, List<SandboxConflict> conflicts) {
    _mainline = mainline;
    _branchPoint = branchPoint;
    _sandbox = sandbox;
    _conflicts = new ArrayList<SandboxConflict>(conflicts);
  }

  public MDSSession getMainlineSession() {
    return _mainline;
  }

  public MDSSession getBranchPointSession() {
    return _branchPoint;
  }

  public MDSSession getSandboxSession() {
    return _sandbox;
  }

  /** The conflicts still open: those with a sandbox part the handlers have not resolved. */
  public List<SandboxConflict> getConflicts() {
    List<SandboxConflict> open = new ArrayList<SandboxConflict>();
    for (SandboxConflict c : _conflicts) {
      for (MOPartConflict p : c.getMOPartConflicts()) {
        if (p.getSandboxChange() == null || !_resolved.contains(p.getSandboxChange().getMOPart())) {
          open.add(c);
          break;
        }
      }
    }
    return Collections.unmodifiableList(open);
  }

  /** Adds the parts the handler resolved (they stop being conflicts). */
  public void setResolvedConflicts(List<MOPart> parts) {
    for (MOPart p : parts) {
      if (!_resolved.contains(p)) {
        _resolved.add(p);
      }
    }
  }

  public List<MOPart> getResolvedConflicts() {
    return Collections.unmodifiableList(_resolved);
  }
}
