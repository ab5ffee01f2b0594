// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

import java.util.List;

import oracle.mds.core.MDSSession;
import oracle.mds.mopart.MOPart;
import oracle.mds.naming.Namespace;

/** The merge orchestrator's view of a sandbox (its sessions and conflicts). */
public final class SandboxMergeAccess {
  private final Sandbox _sandbox;

  private SandboxMergeAccess(Sandbox sandbox) {
    _sandbox = sandbox;
  }

  public static SandboxMergeAccess find(String name, Namespace ns) {
    Sandbox sb = Sandbox.find(name, ns);
    return sb == null ? null : new SandboxMergeAccess(sb);
  }

  public MDSSession[] sessions() {
    return _sandbox.getAttachedSessions();
  }

  public List<SandboxConflict> conflicts() {
    return _sandbox.conflicts();
  }

  public void resolve(List<MOPart> parts) {
    for (MOPart p : parts) {
      if (p.getMOReference() != null) {
        _sandbox.resolve(p.getMOReference().getName());
      }
    }
  }
}
