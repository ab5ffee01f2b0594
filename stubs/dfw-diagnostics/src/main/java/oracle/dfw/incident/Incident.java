// Stand-in for the diagnostic framework (oracle.dfw), so that 034_oracle runs here.
package oracle.dfw.incident;

import java.util.List;
import java.util.Map;

/** An incident made from its facts: a numbered folder under the diagnostic base holding the dumps. */
public class Incident {
  private final String _id;
  private final String _adrBase;
  private final String _dir;
  private final IncidentFacts _facts;
  private final List<String> _files;
  private final String _ecid;

  public Incident(String id, String adrBase, String dir, IncidentFacts facts, List<String> files, String ecid) {
    _id = id;
    _adrBase = adrBase;
    _dir = dir;
    _facts = facts;
    _files = files;
    _ecid = ecid;
  }

  public String getIncidentId() { return _id; }
  public String getIncidentDirectory() { return _dir; }
  public List<String> getIncidentFiles() { return _files; }
  public String getExecutionContextId() { return _ecid; }
  public String getDescription() { return _facts.getDescription(); }
  public String getADRBase() { return _adrBase; }
  public long getTimeOfIncident() { return _facts.getTime(); }
  public String getProductType() { return _facts.getProductType(); }
  public String getProductId() { return _facts.getProductId(); }
  public String getProblemKey() { return String.valueOf(_facts.getErrorMessage()); }
  public ErrorMessage getErrorMessage() { return _facts.getErrorMessage(); }
  public Map getContextValues() { return java.util.Collections.emptyMap(); }
}
