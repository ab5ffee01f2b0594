// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The conflicts a refresh found: candidates (both sides changed an object; merge handlers may
 * still resolve them) and the unresolved ones, and the applications (top folders) they touch.
 */
public class SandboxConflictsSummary {
  private final List<SandboxConflict> _candidates;
  private final List<SandboxConflict> _unresolved;

  public SandboxConflictsSummary(List<SandboxConflict> candidates, List<SandboxConflict> unresolved) {
    _candidates = new ArrayList<SandboxConflict>(candidates);
    _unresolved = new ArrayList<SandboxConflict>(unresolved);
  }

  public Collection<SandboxConflict> getCandidateConflicts() {
    return Collections.unmodifiableList(_candidates);
  }

  public Collection<SandboxConflict> getUnResolvedConflicts() {
    return Collections.unmodifiableList(_unresolved);
  }

  /** The first folder of each conflicting object's name ("/app/x.xml" gives "app"). */
  public Collection<String> getAffectedAppIdentifiers() {
    LinkedHashSet<String> ids = new LinkedHashSet<String>();
    for (SandboxConflict c : _candidates) {
      String n = c.getMOReference().getName();
      int end = n.indexOf('/', 1);
      ids.add(end < 0 ? "" : n.substring(1, end));
    }
    return ids;
  }
}
