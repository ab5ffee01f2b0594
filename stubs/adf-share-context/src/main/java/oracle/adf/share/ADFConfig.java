// Stand-in for the UI framework runtime (oracle.adf.share), so that 034_oracle runs here.
package oracle.adf.share;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.mds.core.MDSInstance;

/**
 * The application's configuration (adf-config.xml): its parsed sections by namespace, the
 * settings, and the repository instance the repository section made.
 */
public class ADFConfig {
  public static final String MDS_CONFIG_NAMESPACE = "http://xmlns.oracle.com/adf/mds/config";

  private final Map<String, Map> _sections = new ConcurrentHashMap<>();
  private final List<ADFScopeListener> _listeners = new CopyOnWriteArrayList<>();
  private ADFSettings _settings = new ADFSettings();

  public String getId() {
    return "adf-config";
  }

  public Map getConfigObject(String namespace) {
    return _sections.get(namespace);
  }

  public void setConfigObject(String namespace, Map section) {
    if (section == null) {
      _sections.remove(namespace);
    } else {
      _sections.put(namespace, section);
    }
  }

  public ADFSettings getADFSettings() {
    return _settings;
  }

  public void setADFSettings(ADFSettings settings) {
    _settings = settings;
  }

  public MDSInstance getMDSInstance() {
    return getMDSInstance(true);
  }

  /** The instance the repository section holds under "MDSInstance"; null when there is none. */
  public MDSInstance getMDSInstance(boolean create) {
    Map mds = getConfigObject(MDS_CONFIG_NAMESPACE);
    return mds == null ? null : (MDSInstance) mds.get("MDSInstance");
  }

  public void addScopeListener(ADFScopeListener listener) {
    _listeners.add(listener);
  }

  /** Tells the listeners that the scope ended. */
  public void invalidateScope(String scopeName) {
    for (ADFScopeListener l : _listeners) {
      l.scopeInvalidated(scopeName);
    }
  }

  public void releaseResources() {
    _sections.clear();
  }

  public void clearCaches() {
  }
}
