// Stand-in for the diagnostics framework, so that 041_scheduler runs here.
package oracle.dfw.framework;

import oracle.dfw.dump.DumpManager;
import oracle.dfw.incident.DiagnosticsDataExtractor;

/** The diagnostics framework of this JVM: its dump manager and incident recorder. */
public class DiagnosticsFramework {
    private static final DiagnosticsDataExtractor s_dde = new DiagnosticsDataExtractor();

    public DumpManager getDumpManager() {
        return DumpManager.getInstance();
    }

    public DiagnosticsDataExtractor getDDE() {
        return s_dde;
    }
}
