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

  /** The sandbox of that name; a name without a sandbox is an error. */
  public static Sandbox getSandbox(MDSInstance instance, String name, Namespace ns)
      throws SandboxNotSupportedException, oracle.mds.exception.InvalidNamespaceException, SandboxNotFoundException {
    if (ns == null) {
      throw new oracle.mds.exception.InvalidNamespaceException("Invalid namespace: null");
    }
    Sandbox sb = s_sandboxes.get(key(instance, name, ns));
    if (sb == null) {
      throw new SandboxNotFoundException("No sandbox " + name + " in " + ns);
    }
    return sb;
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
    sb._instance = instance;
    sb._branchVersions = sb.mainlineVersions();
    return sb;
  }

  public static void destroySandbox(MDSInstance instance, String name, Namespace ns)
      throws SandboxNotFoundException, SandboxNotSupportedException, oracle.mds.exception.InvalidNamespaceException,
             MDSIOException {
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

  public void saveSandboxMetadata(SandboxMetadata metadata) throws MDSIOException, ConcurrentSandboxMetadataChangeException {
    _metadata = metadata;
  }

  /** The mainline version the sandbox started from. */
  public Label getMainlineLabel() {
    return _mainlineLabel;
  }

  // The sandbox's changes, their apply to the mainline (with undo) and the
  // refresh from the mainline, with the conflicts between both sides.

  private MDSInstance _instance;
  /** The mainline document versions the sandbox branched (or last refreshed) from. */
  private Map<String, Long> _branchVersions = new java.util.HashMap<String, Long>();
  private final java.util.List<oracle.mds.change.MOChange> _changes = new java.util.ArrayList<>();
  private java.util.List<oracle.mds.change.MOChange> _applied;
  private final java.util.Set<String> _resolved = new java.util.HashSet<String>();
  private String _refreshLabel;
  private Map<String, Long> _beforeRefresh;
  private oracle.mds.core.MDSSession[] _sessions;

  private Map<String, Long> mainlineVersions() {
    Map<String, Long> versions = new java.util.HashMap<String, Long>();
    try {
      oracle.mds.persistence.MetadataStore store = _instance.getPersistenceManager().getStore();
      for (String doc : store.list()) {
        versions.put(doc, store.getVersion(doc));
      }
    } catch (Exception e) {
      // a store that cannot be listed: every change counts as made on an unchanged mainline
    }
    return versions;
  }

  /** Records a change made in the sandbox; it takes the place of an earlier change of the same document. */
  public synchronized void recordChange(oracle.mds.change.MOChange change) {
    _changes.removeIf(c -> c.getMOReference().getName().equals(change.getMOReference().getName()));
    _changes.add(change);
  }

  // A session opened on the sandbox reads its documents over the mainline's and writes into it;
  // the apply writes them to the mainline.

  /** The sandbox's own documents by name (null: deleted in the sandbox), with their versions. */
  private final Map<String, org.w3c.dom.Document> _documents = new java.util.HashMap<>();
  private final Map<String, Long> _versions = new java.util.HashMap<>();
  /** The documents the last apply wrote, and the mainline's documents they replaced. */
  private Map<String, org.w3c.dom.Document> _appliedDocuments;
  private Map<String, org.w3c.dom.Document> _replaced;
  private oracle.mds.persistence.MetadataStore _store;

  /** The sandbox a session's version context works in, or null for the mainline. */
  public static Sandbox of(MDSInstance instance, oracle.mds.versioning.VersionContext context) throws MDSIOException {
    if (!(context instanceof oracle.mds.internal.sandbox.SandboxVersionContext)) {
      return null;
    }
    SandboxUsage usage = ((oracle.mds.internal.sandbox.SandboxVersionContext) context).getSandboxUsage();
    for (Namespace ns : usage.getNamespaces()) {
      Sandbox sb = s_sandboxes.get(key(instance, usage.getSandboxName(), ns));
      if (sb != null) {
        return sb;
      }
    }
    throw new MDSIOException("No sandbox " + usage.getSandboxName());
  }

  /** The documents as a session on the sandbox sees them: its own over the mainline's. */
  public synchronized oracle.mds.persistence.MetadataStore getStore() {
    if (_store == null) {
      final oracle.mds.persistence.MetadataStore mainline = _instance.getPersistenceManager().getStore();
      _store = new oracle.mds.persistence.MetadataStore() {
        public org.w3c.dom.Document read(String name) throws MDSIOException {
          synchronized (Sandbox.this) {
            org.w3c.dom.Document doc = _documents.get(name);
            return !_versions.containsKey(name) ? mainline.read(name) : doc == null ? null : (org.w3c.dom.Document) doc.cloneNode(true);
          }
        }

        public long getVersion(String name) throws MDSIOException {
          synchronized (Sandbox.this) {
            return !_versions.containsKey(name) ? mainline.getVersion(name) : _documents.get(name) == null ? -1 : _versions.get(name);
          }
        }

        public void write(String name, org.w3c.dom.Document document) throws MDSIOException {
          put(name, (org.w3c.dom.Document) document.cloneNode(true));
        }

        public void delete(String name) throws MDSIOException {
          put(name, null);
        }

        public java.util.List<String> list() throws MDSIOException {
          synchronized (Sandbox.this) {
            java.util.TreeSet<String> names = new java.util.TreeSet<String>(mainline.list());
            for (Map.Entry<String, org.w3c.dom.Document> e : _documents.entrySet()) {
              if (e.getValue() == null) {
                names.remove(e.getKey());
              } else {
                names.add(e.getKey());
              }
            }
            return new java.util.ArrayList<String>(names);
          }
        }
      };
    }
    return _store;
  }

  private synchronized void put(String name, org.w3c.dom.Document document) throws MDSIOException {
    long before = getStore().getVersion(name);
    boolean inMainline = _instance.getPersistenceManager().getStore().getVersion(name) >= 0;
    _documents.put(name, document);
    _versions.put(name, Math.max(before + 1, System.currentTimeMillis()));
    try {
      recordChange(new oracle.mds.change.MOChange(oracle.mds.core.MOReference.create(name), document == null
          ? oracle.mds.change.ChangeType.DELETE : inMainline ? oracle.mds.change.ChangeType.UPDATE : oracle.mds.change.ChangeType.CREATE));
    } catch (oracle.mds.naming.InvalidReferenceException e) {
      throw new MDSIOException(e.getMessage(), e);
    }
  }

  /** Writes documents to the mainline (null deletes); returns the mainline's documents they replaced. */
  private Map<String, org.w3c.dom.Document> toMainline(Map<String, org.w3c.dom.Document> documents) throws MDSIOException {
    oracle.mds.persistence.MetadataStore mainline = _instance.getPersistenceManager().getStore();
    Map<String, org.w3c.dom.Document> replaced = new java.util.HashMap<>();
    for (Map.Entry<String, org.w3c.dom.Document> e : documents.entrySet()) {
      replaced.put(e.getKey(), mainline.read(e.getKey()));
      if (e.getValue() == null) {
        mainline.delete(e.getKey());
      } else {
        mainline.write(e.getKey(), e.getValue());
      }
      _branchVersions.put(e.getKey(), mainline.getVersion(e.getKey()));
    }
    return replaced;
  }

  /** The sessions merge handlers read: the mainline, the sandbox's branch point and its tip. */
  public void attachSessions(oracle.mds.core.MDSSession mainline, oracle.mds.core.MDSSession branchPoint,
                             oracle.mds.core.MDSSession tip) {
    _sessions = new oracle.mds.core.MDSSession[] { mainline, branchPoint, tip };
  }

  oracle.mds.core.MDSSession[] getAttachedSessions() {
    return _sessions;
  }

  public synchronized java.util.Iterator<oracle.mds.change.MOChange> getChangesToApply() throws MDSIOException {
    return new java.util.ArrayList<oracle.mds.change.MOChange>(_changes).iterator();
  }

  /** Applies the changes to the mainline between two new labels, keeping them for an undo. */
  public synchronized void applyToMainlineWithUndoSupport(String preLabel, String preDescription, String postLabel,
                                                          String postDescription, String user, boolean force)
      throws oracle.mds.persistence.ConcurrentDocChangeException, oracle.mds.versioning.LabelExistsException,
             RefreshFailedException, MDSIOException {
    java.util.List<SandboxConflict> open = force ? java.util.Collections.<SandboxConflict>emptyList() : conflicts();
    if (!open.isEmpty()) {
      throw new RefreshFailedException("Sandbox " + _name + " is not refreshed: the mainline changed "
                                       + open.size() + " of its objects");
    }
    label(preLabel, preDescription);
    _applied = new java.util.ArrayList<oracle.mds.change.MOChange>(_changes);
    _changes.clear();
    _appliedDocuments = new java.util.HashMap<>(_documents);
    _replaced = toMainline(_documents);
    _documents.clear();
    _versions.clear();
    label(postLabel, postDescription);
  }

  /** Takes back the last apply: its changes belong to the sandbox again. */
  public synchronized void undoApplyToMainline(String preLabel, String preDescription, String postLabel,
                                               String postDescription, String user, boolean force)
      throws oracle.mds.persistence.ConcurrentDocChangeException, oracle.mds.versioning.LabelExistsException,
             RefreshFailedException, InvalidSandboxStateException, MDSIOException {
    if (_applied == null) {
      throw new InvalidSandboxStateException("Sandbox " + _name + " has no apply to undo");
    }
    label(preLabel, preDescription);
    toMainline(_replaced);
    _changes.addAll(0, _applied);
    _applied = null;
    _documents.putAll(_appliedDocuments);
    for (String name : _appliedDocuments.keySet()) {
      _versions.put(name, System.currentTimeMillis());
    }
    label(postLabel, postDescription);
  }

  /** Ends the last apply; it can no longer be undone. */
  public synchronized void finalizeApplyToMainline(String user) throws SandboxLockedException, MDSIOException {
    if (_refreshLabel != null) {
      throw new SandboxLockedException("Sandbox " + _name + " is being refreshed");
    }
    _applied = null;
  }

  private void label(String name, String description) throws oracle.mds.versioning.LabelExistsException {
    if (name == null || _instance == null) {
      return;
    }
    try {
      oracle.mds.versioning.VersionHelper.get(_instance).createLabel(name, description, new Namespace[] { _namespace });
    } catch (oracle.mds.versioning.LabelExistsException e) {
      throw e;
    } catch (oracle.mds.exception.MDSException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The sandbox's changed objects that the mainline changed too since the branch, and not resolved. */
  synchronized java.util.List<SandboxConflict> conflicts() {
    Map<String, Long> now = _instance == null ? _branchVersions : mainlineVersions();
    java.util.List<SandboxConflict> out = new java.util.ArrayList<SandboxConflict>();
    for (oracle.mds.change.MOChange c : _changes) {
      String doc = c.getMOReference().getName();
      Long then = _branchVersions.get(doc);
      Long current = now.get(doc);
      if (current != null && !current.equals(then) && !_resolved.contains(doc)) {
        java.util.List<oracle.mds.sandbox.merge.MOPartConflict> parts = new java.util.ArrayList<>();
        oracle.mds.mopart.MOPart mainlinePart =
            new oracle.mds.mopart.MOPart(c.getMOReference(), oracle.mds.mopart.MOPart.MOPartType.BASE, null);
        java.util.Iterator<oracle.mds.change.MOPartChange> it = c.getAffectedParts();
        if (!it.hasNext()) {
          parts.add(new oracle.mds.sandbox.merge.MOPartConflict(
              new oracle.mds.change.MOPartChange(mainlinePart, oracle.mds.change.ChangeType.UPDATE),
              new oracle.mds.change.MOPartChange(mainlinePart, c.getChangeType())));
        }
        while (it.hasNext()) {
          parts.add(new oracle.mds.sandbox.merge.MOPartConflict(
              new oracle.mds.change.MOPartChange(mainlinePart, oracle.mds.change.ChangeType.UPDATE), it.next()));
        }
        out.add(new SandboxConflict(c.getMOReference(), null, parts));
      }
    }
    return out;
  }

  synchronized void resolve(String documentName) {
    _resolved.add(documentName);
  }

  public SandboxRefreshMergeSupport getRefreshMergeSupport() {
    return new SandboxRefreshMergeSupport(this);
  }

  synchronized void beginRefresh(String label) throws oracle.mds.exception.MDSException {
    if (_refreshLabel != null) {
      throw new SandboxLockedException("Sandbox " + _name + " is being refreshed to " + _refreshLabel);
    }
    _refreshLabel = label;
    _resolved.clear();
  }

  /** The sandbox now starts from the mainline as it is. */
  synchronized void endRefresh() throws oracle.mds.exception.MDSException {
    if (_refreshLabel == null) {
      throw new InvalidSandboxStateException("Sandbox " + _name + " is not being refreshed");
    }
    if (!conflicts().isEmpty()) {
      throw new RefreshFailedException("Sandbox " + _name + " has unresolved conflicts");
    }
    _beforeRefresh = _branchVersions;
    _branchVersions = mainlineVersions();
    _refreshLabel = null;
    _resolved.clear();
  }

  synchronized void cancelRefresh() {
    _refreshLabel = null;
    _resolved.clear();
  }

  synchronized void undoRefresh() throws oracle.mds.exception.MDSException {
    if (_beforeRefresh == null) {
      throw new InvalidSandboxStateException("Sandbox " + _name + " has no refresh to undo");
    }
    _branchVersions = _beforeRefresh;
    _beforeRefresh = null;
  }

  synchronized void finalizeRefresh() {
    _beforeRefresh = null;
  }

  /** The sandbox of that name and namespace in any instance, or null. */
  static Sandbox find(String name, Namespace ns) {
    for (Map.Entry<String, Sandbox> e : s_sandboxes.entrySet()) {
      if (e.getKey().endsWith("|" + ns + "|" + name)) {
        return e.getValue();
      }
    }
    return null;
  }
}
