// Stand-in for the diagnostics framework, so that 041_scheduler runs here.
package oracle.dfw.dump;

/** The base of a component's dumps. */
public abstract class ComponentDiagnosticDump implements DiagnosticDump {
}
