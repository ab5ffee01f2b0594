// Stand-in for the UI framework runtime (oracle.adf.share.about.session), so that 034_oracle runs here.
package oracle.adf.share.about.session;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** What the "about this page" diagnostics collected in a session: page facts and request ids. */
public class AboutPageDiagnosticSession implements Serializable {
  private Map _staticInfo = new LinkedHashMap();
  private Map _dynamicInfo = new LinkedHashMap();
  private Set _ecids = new LinkedHashSet();

  public Map getAtpStaticInfoMap() { return _staticInfo; }
  public void setAtpStaticInfoMap(Map m) { _staticInfo = m; }
  public Map getAtpDynamicInfoMap() { return _dynamicInfo; }
  public void setAtpDynamicInfoMap(Map m) { _dynamicInfo = m; }
  public Set getEcidList() { return _ecids; }
  public void setEcidList(Set s) { _ecids = s; }
}
