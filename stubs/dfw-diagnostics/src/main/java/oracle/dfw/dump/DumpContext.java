// Stand-in for the diagnostic framework (oracle.dfw), so that 034_oracle runs here.
package oracle.dfw.dump;

import java.io.File;

import oracle.dfw.incident.IncidentFacts;

/** Where a dump writes: a folder, and the incident it belongs to, if any. */
public class DumpContext {
  private final File _dumpPath;
  private final String _incidentId;
  private final IncidentFacts _facts;

  public DumpContext(File dumpPath, String incidentId, IncidentFacts facts) {
    _dumpPath = dumpPath;
    _incidentId = incidentId;
    _facts = facts;
  }

  public String getDumpPath() {
    return _dumpPath.getPath();
  }

  public String getIncidentID() {
    return _incidentId;
  }

  public IncidentFacts getIncidentFacts() {
    return _facts;
  }
}
