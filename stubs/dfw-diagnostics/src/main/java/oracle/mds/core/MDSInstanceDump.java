// Stand-in for the metadata repository's diagnostic dumps (oracle.mds.core), so that 034_oracle runs here.
package oracle.mds.core;

import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;

/** Writes what a repository instance is: its name and configuration. */
public class MDSInstanceDump {
  private final MDSInstance _instance;

  private MDSInstanceDump(MDSInstance instance) {
    _instance = instance;
  }

  public static MDSInstanceDump create(MDSInstance instance) {
    return new MDSInstanceDump(instance);
  }

  public void executeDump(DumpWriter dw) throws DumpWriterException {
    if (_instance == null) {
      dw.dumpln("MDS instance: none");
      return;
    }
    dw.dumpln("MDS instance: " + _instance.getName() + (_instance.isReleased() ? " (released)" : ""));
    dw.dumpln("  store: " + _instance.getPersistenceManager().getStore());
  }
}
