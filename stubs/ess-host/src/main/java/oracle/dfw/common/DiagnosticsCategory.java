// Stand-in for the diagnostics framework, so that 041_scheduler runs here.
package oracle.dfw.common;

/** What a diagnostic dump is about. */
public enum DiagnosticsCategory {
    OTHER, PERFORMANCE, CONFIGURATION
}
