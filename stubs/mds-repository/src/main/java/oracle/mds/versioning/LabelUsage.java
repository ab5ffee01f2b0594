// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.versioning;

import oracle.mds.naming.Namespace;

/** A label to read the documents of some namespaces at. */
public class LabelUsage {
  private final String _labelName;
  private final Namespace[] _namespaces;

  public LabelUsage(String labelName, Namespace[] namespaces) {
    _labelName = labelName;
    _namespaces = namespaces == null ? new Namespace[0] : namespaces.clone();
  }

  public String getLabelName() {
    return _labelName;
  }

  public Namespace[] getNamespaces() {
    return _namespaces.clone();
  }
}
