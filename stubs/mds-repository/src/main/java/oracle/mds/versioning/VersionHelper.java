// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.versioning;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.mds.core.MDSInstance;
import oracle.mds.naming.Namespace;

/** The labels of a repository instance, per namespace, kept for the life of the process. */
public class VersionHelper {
  private static final Map<String, VersionHelper> s_helpers = new ConcurrentHashMap<String, VersionHelper>();
  private final Map<String, List<Label>> _labels = new ConcurrentHashMap<String, List<Label>>();

  public static VersionHelper get(MDSInstance instance) {
    return s_helpers.computeIfAbsent(instance.getName(), n -> new VersionHelper());
  }

  public synchronized Label createLabel(String name, String description, Namespace[] namespaces)
      throws LabelExistsException, VersioningNotSupportedException, oracle.mds.exception.InvalidNamespaceException,
             MultipleLabelsException {
    for (Namespace ns : namespaces) {
      for (Label l : list(ns)) {
        if (l.getName().equals(name)) {
          throw new LabelExistsException("Label " + name + " exists in " + ns);
        }
      }
    }
    Label label = new Label(name, System.currentTimeMillis());
    label.setDescription(description);
    for (Namespace ns : namespaces) {
      list(ns).add(label);
    }
    return label;
  }

  private List<Label> list(Namespace ns) {
    return _labels.computeIfAbsent(ns.toString(), k -> new ArrayList<Label>());
  }

  public synchronized Iterator<Label> getLabels(Namespace ns) {
    return new ArrayList<Label>(list(ns)).iterator();
  }

  /** The labels whose name matches the pattern (% matches any text). */
  public synchronized Iterator<Label> getLabels(Namespace ns, String pattern) {
    String regex = java.util.regex.Pattern.quote(pattern).replace("%", "\\E.*\\Q");
    List<Label> out = new ArrayList<Label>();
    for (Label l : list(ns)) {
      if (l.getName().matches(regex)) {
        out.add(l);
      }
    }
    return out.iterator();
  }

  public VersionContext createVersionContext(List<LabelUsage> usages) {
    return new VersionContext(usages);
  }
}
