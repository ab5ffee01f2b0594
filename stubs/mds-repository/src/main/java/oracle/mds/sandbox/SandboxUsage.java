// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

import oracle.mds.naming.Namespace;

/** A sandbox a session works in, for some namespaces. */
public class SandboxUsage {
  private final String _sandboxName;
  private final Namespace[] _namespaces;

  private SandboxUsage(String sandboxName, Namespace[] namespaces) {
    _sandboxName = sandboxName;
    _namespaces = namespaces == null ? new Namespace[0] : namespaces.clone();
  }

  public static SandboxUsage createSandboxUsage(String sandboxName, Namespace[] namespaces) {
    return new SandboxUsage(sandboxName, namespaces);
  }

  public String getSandboxName() {
    return _sandboxName;
  }

  public Namespace[] getNamespaces() {
    return _namespaces.clone();
  }
}
