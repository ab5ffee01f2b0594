package oracle.adf.share.mds;

import java.util.ArrayList;
import java.util.List;

import oracle.mds.naming.Namespace;

/**
 * The namespaces a sandbox covers. They are named, comma-separated, by the system property
 * oracle.adf.share.sandbox.namespaces (default "/"); the first is the base namespace.
 */
class SandboxNamespaceConfig {
  static final String NAMESPACES_PROPERTY = "oracle.adf.share.sandbox.namespaces";

  private SandboxNamespaceConfig() {
  }

  static Namespace[] getNameSpaces() {
    List<Namespace> out = new ArrayList<Namespace>();
    // The property is read on every call, so changes take effect at once. Entries are trimmed and
    // blank ones dropped: " /a, ,/b" gives /a and /b.
    for (String ns : System.getProperty(NAMESPACES_PROPERTY, "/").split(",")) {
      if (ns.trim().length() > 0) {
        out.add(Namespace.create(ns.trim()));
      }
    }
    return out.toArray(new Namespace[out.size()]);
  }

  static Namespace getBaseNamespace() {
    Namespace[] all = getNameSpaces();
    // Null when the property holds only blanks or commas, such as ",".
    return all.length == 0 ? null : all[0];
  }
}
