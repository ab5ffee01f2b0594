// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.internal.sandbox;

import oracle.mds.naming.Namespace;
import oracle.mds.sandbox.SandboxUsage;
import oracle.mds.versioning.VersionContext;

/** The version context of a session that works in a sandbox. */
public class SandboxVersionContext extends VersionContext {
  private final SandboxUsage _usage;

  public SandboxVersionContext(SandboxUsage usage) {
    super(null);
    _usage = usage;
  }

  public SandboxUsage getSandboxUsage() {
    return _usage;
  }

  /** The sandbox name when the sandbox covers the namespace, else null. */
  public String getMatchingSandboxName(Namespace namespace) {
    for (Namespace ns : _usage.getNamespaces()) {
      if (ns.equals(namespace)) {
        return _usage.getSandboxName();
      }
    }
    return null;
  }
}
