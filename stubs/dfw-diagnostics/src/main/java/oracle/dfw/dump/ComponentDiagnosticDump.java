// Stand-in for the diagnostic framework (oracle.dfw), so that 034_oracle runs here.
package oracle.dfw.dump;

/** A dump owned by a component. */
public abstract class ComponentDiagnosticDump extends DiagnosticDump {
  public abstract String getOwner();

  /** The owner and the name: "owner.name". */
  @Override
  public String getFullDumpName() {
    return getOwner() + "." + getName();
  }
}
