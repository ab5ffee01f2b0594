// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.mds.core.MDSInstance;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.versioning.Label;

/**
 * A sandbox of a repository instance: a named area for changes to the documents of a namespace,
 * with its metadata. Sandboxes are kept in memory per instance.
 */
public class Sandbox {
  private static final Map<String, Sandbox> s_sandboxes = new ConcurrentHashMap<String, Sandbox>();

  private final String _name;
  private final Namespace _namespace;
  private SandboxMetadata _metadata;
  private final Label _mainlineLabel;

  private Sandbox(String name, Namespace namespace, SandboxMetadata metadata) {
    _name = name;
    _namespace = namespace;
    _metadata = metadata;
    _mainlineLabel = new Label("sandbox_" + name + "_mainline", System.currentTimeMillis());
  }

  private static String key(MDSInstance instance, String name, Namespace ns) {
    return instance.getName() + "|" + ns + "|" + name;
  }

  /** The sandbox of that name, or null when there is none. */
  public static Sandbox getSandbox(MDSInstance instance, String name, Namespace ns) {
    return s_sandboxes.get(key(instance, name, ns));
  }

  /** Makes a sandbox; its metadata records the creator, description and customization layer. */
  public static Sandbox createSandboxWithMetadata(MDSInstance instance, Namespace ns, String name, String creator,
                                                  String description, String custClassName, String layerValue)
      throws SandboxExistsException {
    SandboxMetadata md = new SandboxMetadata(name);
    md.setCustomProperty("creator", creator);
    md.setCustomProperty("description", description);
    md.setCustomProperty("custClassName", custClassName);
    md.setCustomProperty("layerValue", layerValue);
    Sandbox sb = new Sandbox(name, ns, md);
    if (s_sandboxes.putIfAbsent(key(instance, name, ns), sb) != null) {
      throw new SandboxExistsException("Sandbox " + name + " exists");
    }
    return sb;
  }

  public static void destroySandbox(MDSInstance instance, String name, Namespace ns) throws SandboxNotFoundException {
    if (s_sandboxes.remove(key(instance, name, ns)) == null) {
      throw new SandboxNotFoundException("No sandbox " + name);
    }
  }

  public String getName() {
    return _name;
  }

  public Namespace getNamespace() {
    return _namespace;
  }

  public SandboxMetadata getSandboxMetadata() throws MDSIOException {
    return _metadata;
  }

  public void saveSandboxMetadata(SandboxMetadata metadata) throws MDSIOException {
    _metadata = metadata;
  }

  /** The mainline version the sandbox started from. */
  public Label getMainlineLabel() {
    return _mainlineLabel;
  }
}
