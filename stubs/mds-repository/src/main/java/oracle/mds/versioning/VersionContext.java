// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.versioning;

import java.util.ArrayList;
import java.util.List;

/** The versions a session reads: the labels it uses. */
public class VersionContext {
  private final List<LabelUsage> _labelUsages;

  public VersionContext(List<LabelUsage> labelUsages) {
    _labelUsages = labelUsages == null ? new ArrayList<LabelUsage>() : new ArrayList<LabelUsage>(labelUsages);
  }

  public List<LabelUsage> getLabelUsages() {
    return _labelUsages;
  }
}
