package oracle.adf.share.sandbox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What content a sandbox may hold: its workspace level (the customization layer and value the
 * sandbox edits, e.g. the site) and the levels it depends on below that. A null workspace level
 * stands for any workspace.
 */
public class SandboxConstraints extends XmlArchivedProperties {

  /** The workspace name of sandboxes that edit the site layer. */
  public static final String SITE = "site";
  /** The workspace name of sandboxes that a program fills, holding a single feature. */
  public static final String PROGRAMMATIC = "programmatic";

  /**
   * These name the layer and leave the value null, so as supported entries in includes they admit
   * any value of that layer.
   */
  public static final SandboxConstraints SITE_WORKSPACE =
    new SandboxConstraints(new ContentLevel(SITE, null, null), null);
  public static final SandboxConstraints PROGRAMMATIC_WORKSPACE =
    new SandboxConstraints(new ContentLevel(PROGRAMMATIC, null, null), null);
  /**
   * Has no workspace level: as a supported entry in includes it admits every request.
   */
  public static final SandboxConstraints ANY_WORKSPACE = new SandboxConstraints(null, null);

  private static final String P_WORKSPACE = "workspace";
  private static final String P_DEPENDENT = "dependent-levels";

  /**
   * Levels are turned into nested properties here, so later changes to the list are not seen. An
   * empty or null list stores nothing and reads back as an empty list.
   */
  public SandboxConstraints(ContentLevel workspaceLevel, List<ContentLevel> dependentLevels) {
    if (workspaceLevel != null)
      setXmlArchivedProperties(P_WORKSPACE, workspaceLevel.toProperties());
    if (dependentLevels != null && !dependentLevels.isEmpty()) {
      XmlArchivedProperties[] a = new XmlArchivedProperties[dependentLevels.size()];
      for (int i = 0; i < a.length; i++)
        a[i] = dependentLevels.get(i) == null ? null : dependentLevels.get(i).toProperties();
      setXmlArchivedPropertiesArray(P_DEPENDENT, a);
    }
  }

  /**
   * Wraps properties read from XML; the top-level entries are copied, nested ones are shared.
   */
  private SandboxConstraints(XmlArchivedProperties p) {
    super(p);
  }

  /** The level the sandbox edits, or null for any workspace. */
  public ContentLevel getWorkspaceLevel() {
    XmlArchivedProperties p = getXmlArchivedProperties(P_WORKSPACE);
    // A new ContentLevel is built on each call, so compare levels by name and value, not by
    // identity.
    return p == null ? null : new ContentLevel(p);
  }

  /** The levels below the workspace level, in layer order (an element may be null). */
  public List<ContentLevel> getDependentLevels() {
    XmlArchivedProperties[] a = getXmlArchivedPropertiesArray(P_DEPENDENT);
    if (a == null)
      return Collections.emptyList();
    List<ContentLevel> r = new ArrayList<ContentLevel>(a.length);
    for (XmlArchivedProperties p : a)
      r.add(p == null ? null : new ContentLevel(p));
    return r;
  }

  public String toXml() {
    return XmlArchivedProperties.toXml(this);
  }

  public static SandboxConstraints fromXml(String xml) {
    return new SandboxConstraints(XmlArchivedProperties.fromXml(xml));
  }

  /** Whether the constraints name the programmatic workspace. */
  public static boolean isWorkspaceProgrammatic(SandboxConstraints c) {
    // Null constraints and a missing workspace level both count as not programmatic.
    return c != null && c.getWorkspaceLevel() != null && PROGRAMMATIC.equals(c.getWorkspaceLevel().getName());
  }

  /**
   * Whether one of the supported constraints admits the requested ones: a supported entry with
   * no workspace level admits any; otherwise the workspace names must match, and a supported
   * value, where given, must match too. Null requested constraints mean the site workspace.
   */
  public static boolean includes(List<SandboxConstraints> supported, SandboxConstraints requested) {
    if (supported == null)
      return false;
    // A null request is read as the site workspace, so it is admitted only where site or any
    // workspace is supported.
    ContentLevel want = (requested == null ? SITE_WORKSPACE : requested).getWorkspaceLevel();
    for (SandboxConstraints s : supported) {
      if (s == null)
        continue;
      ContentLevel have = s.getWorkspaceLevel();
      // An entry without a workspace level admits everything, even a request that names no
      // workspace.
      if (have == null)
        return true;
      // A request with no workspace level passes only an entry with none. For example, supported
      // site/null admits site/us, while supported site/us refuses site/eu and site/null.
      if (want != null && have.getName().equals(want.getName())
          && (have.getValue() == null || have.getValue().equals(want.getValue())))
        return true;
    }
    return false;
  }

  @Override
  public boolean equals(Object o) {
    // Compares the written XML, so equality follows the order in which properties and attributes
    // were stored; each call builds a document.
    return o instanceof SandboxConstraints && toXml().equals(((SandboxConstraints) o).toXml());
  }

  @Override
  public int hashCode() {
    return toXml().hashCode();
  }

  /** One customization level: a name (layer), the chosen value, and further named attributes. */
  public static class ContentLevel implements Serializable {
    private final String name;
    private final String value;
    /**
     * Insertion order fixes the order in which attribute names and values are written, and so the
     * XML that equals compares.
     */
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public ContentLevel(String name, String value, Map<String, String> attributes) {
      if (name == null)
        throw new IllegalArgumentException("Invalid content level name: null.");
      this.name = name;
      this.value = value;
      if (attributes != null)
        this.attributes.putAll(attributes);
    }

    ContentLevel(XmlArchivedProperties p) {
      // Reads back what toProperties wrote; a missing name fails in the constructor. Names and
      // values pair by index, so both arrays must have the same length.
      this(p.getString("name"), p.getString("value"), null);
      String[] keys = p.getStringArray("attribute-names");
      String[] values = p.getStringArray("attribute-values");
      if (keys != null)
        for (int i = 0; i < keys.length; i++)
          attributes.put(keys[i], values[i]);
    }

    public String getName() {
      return name;
    }

    public String getValue() {
      return value;
    }

    public String getAttribute(String key) {
      return attributes.get(key);
    }

    public Map<String, String> getAttributes() {
      // A read-only view, so the level cannot change after construction.
      return Collections.unmodifiableMap(attributes);
    }

    XmlArchivedProperties toProperties() {
      XmlArchivedProperties p = new XmlArchivedProperties();
      p.setString("name", name);
      // A null value is not stored and reads back as null.
      p.setString("value", value);
      if (!attributes.isEmpty()) {
        // Names and values are kept as parallel arrays; both come from the same map, so their
        // orders match.
        p.setStringArray("attribute-names", attributes.keySet().toArray(new String[0]));
        p.setStringArray("attribute-values", attributes.values().toArray(new String[0]));
      }
      return p;
    }

    @Override
    public String toString() {
      return name + "=" + value + (attributes.isEmpty() ? "" : " " + attributes);
    }

    private static final long serialVersionUID = 1L;
  }

  private static final long serialVersionUID = 1L;
}
