// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox.merge;

import oracle.mds.change.MOPartChange;

/** A part of a metadata object changed both in the mainline and in the sandbox. */
public class MOPartConflict {
  private final MOPartChange _mainline;
  private final MOPartChange _sandbox;

  public MOPartConflict(MOPartChange mainline, MOPartChange sandbox) {
    _mainline = mainline;
    _sandbox = sandbox;
  }

  public MOPartChange getMainlineChange() {
    return _mainline;
  }

  public MOPartChange getSandboxChange() {
    return _sandbox;
  }
}
