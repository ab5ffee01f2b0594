// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

import oracle.mds.core.MDSInstance;
import oracle.mds.internal.sandbox.SandboxVersionContext;

/** Sandbox helpers of a repository instance. */
public class SandboxHelper {
  private final MDSInstance _instance;

  private SandboxHelper(MDSInstance instance) {
    _instance = instance;
  }

  public static SandboxHelper get(MDSInstance instance) {
    return new SandboxHelper(instance);
  }

  /** The version context of a session that works in the sandbox, which must exist. */
  public SandboxVersionContext createVersionContext(SandboxUsage usage) throws SandboxNotFoundException {
    for (oracle.mds.naming.Namespace ns : usage.getNamespaces()) {
      try {
        Sandbox.getSandbox(_instance, usage.getSandboxName(), ns);
      } catch (SandboxNotSupportedException | oracle.mds.exception.InvalidNamespaceException e) {
        throw new SandboxNotFoundException("No sandbox " + usage.getSandboxName() + " in " + ns, e);
      }
    }
    return new SandboxVersionContext(usage);
  }
}
