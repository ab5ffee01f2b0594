// Stand-in for the UI framework runtime's object merge (oracle.adf.share.merge), so that 034_oracle runs here.
package oracle.adf.share.merge;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.mds.merge.AutoMergePluginFactory;
import oracle.mds.sandbox.SandboxConflict;
import oracle.mds.sandbox.merge.MergeContext;
import oracle.mds.sandbox.merge.MergeHandler;

/**
 * The framework's repository merge handler: it hands each conflict to the diff-merge manager
 * registered for the conflicting document's type (its root element's local name).
 */
public class MDSMergeHandler extends MergeHandler {
  private static final MDSMergeHandler INSTANCE = new MDSMergeHandler();

  private final Map<String, DiffMergeManager> _managers = new ConcurrentHashMap<String, DiffMergeManager>();
  private final Map<String, AutoMergePluginFactory> _plugins = new ConcurrentHashMap<String, AutoMergePluginFactory>();

  public static MDSMergeHandler getSingleton() {
    return INSTANCE;
  }

  public boolean isDiffMergeManagersRegistered(String defTypeName) {
    return _managers.containsKey(defTypeName);
  }

  public void registerDiffMergeManager(DiffMergeMgrEntry[] entries, DiffMergeManager manager,
                                       AutoMergePluginFactory pluginFactory) {
    for (DiffMergeMgrEntry e : entries) {
      _managers.put(e.getDefTypeName(), manager);
      if (pluginFactory != null) {
        _plugins.put(e.getDefTypeName(), pluginFactory);
      }
    }
  }

  /** The automatic merge plug-in factory registered for the type, or null. */
  public AutoMergePluginFactory getAutoMergePluginFactory(String defTypeName) {
    return _plugins.get(defTypeName);
  }

  @Override
  public void merge(MergeContext context) {
    List<SandboxConflict> conflicts = context.getConflicts();
    for (SandboxConflict c : conflicts) {
      String type = c.getMOTypeName() == null ? null : c.getMOTypeName().getLocalPart();
      DiffMergeManager m = type == null ? null : _managers.get(type);
      if (m != null) {
        m.mergeDocumentForRefresh(context, c);
      }
    }
  }
}
