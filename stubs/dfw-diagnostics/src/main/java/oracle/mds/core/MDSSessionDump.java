// Stand-in for the metadata repository's diagnostic dumps (oracle.mds.core), so that 034_oracle runs here.
package oracle.mds.core;

import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;

/** Writes what a repository session is: its options and whether it holds changes. */
public class MDSSessionDump {
  private final MDSSession _session;

  private MDSSessionDump(MDSSession session) {
    _session = session;
  }

  public static MDSSessionDump create(MDSSession session) {
    return new MDSSessionDump(session);
  }

  public void executeDump(DumpWriter dw) throws DumpWriterException {
    if (_session == null) {
      dw.dumpln("MDS session: none");
      return;
    }
    SessionOptions o = _session.getSessionOptions();
    dw.dumpln("MDS session of " + _session.getMDSInstance().getName() + ", changes pending: " + _session.hasChanges());
    if (o != null) {
      dw.dumpln("  isolation: " + o.getIsolationLevel() + ", locale: " + o.getLocale());
    }
  }
}
