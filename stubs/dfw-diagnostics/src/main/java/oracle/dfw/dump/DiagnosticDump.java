// Stand-in for the diagnostic framework (oracle.dfw), so that 034_oracle runs here.
package oracle.dfw.dump;

import java.util.EnumSet;

import oracle.dfw.common.DiagnosticsCategory;

/** A named dump that writes diagnostic data into a dump context. */
public abstract class DiagnosticDump {
  public enum DumpRunMode { SYNCHRONOUS, ASYNCHRONOUS }

  public abstract String getName();

  public abstract String getDumpDescription();

  public abstract EnumSet<DiagnosticsCategory> getDumpCategories();

  public abstract DumpResult executeDump(DumpContext dumpContext) throws DumpExecutionException, DumpWriterException;

  public DumpRunMode getRunMode() {
    return DumpRunMode.ASYNCHRONOUS;
  }

  /** The name the dump is registered under. */
  public String getFullDumpName() {
    return getName();
  }

  public String getDumpDescription(java.util.Locale locale) {
    return getDumpDescription();
  }
}
