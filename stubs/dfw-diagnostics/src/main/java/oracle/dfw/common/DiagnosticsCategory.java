// Stand-in for the diagnostic framework (oracle.dfw), so that 034_oracle runs here.
package oracle.dfw.common;

/** What a dump is about. */
public enum DiagnosticsCategory { CONFIGURATION, THREADS, MEMORY, PERFORMANCE, OTHER }
