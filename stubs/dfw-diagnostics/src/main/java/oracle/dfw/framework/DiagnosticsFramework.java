// Stand-in for the diagnostic framework (oracle.dfw), so that 034_oracle runs here.
package oracle.dfw.framework;

import oracle.dfw.incident.DiagnosticsDataExtractor;

/** The entry to the diagnostic framework. */
public class DiagnosticsFramework {
  private final DiagnosticsDataExtractor _dde = new DiagnosticsDataExtractor();

  public DiagnosticsDataExtractor getDDE() {
    return _dde;
  }

  public oracle.dfw.dump.DumpManager getDumpManager() {
    return oracle.dfw.dump.DumpManager.getInstance();
  }
}
