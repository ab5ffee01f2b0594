// Stand-in for the UI framework runtime (oracle.adf.share), so that 034_oracle runs here.
package oracle.adf.share;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A scope of the framework context (application, session, request): a map whose transient
 * entries are not kept when the scope is serialized, with listeners told when it ends.
 */
public class ADFScope extends HashMap<String, Object> {
  private final String _name;
  private final Set<String> _transientKeys = ConcurrentHashMap.newKeySet();
  private final List<ADFScopeListener> _listeners = new CopyOnWriteArrayList<>();

  public ADFScope(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }

  public synchronized Object putTransient(String key, Object value) {
    _transientKeys.add(key);
    return put(key, value);
  }

  public boolean isTransient(String key) {
    return _transientKeys.contains(key);
  }

  public void addScopeListener(ADFScopeListener listener) {
    _listeners.add(listener);
  }

  public void removeScopeListener(ADFScopeListener listener) {
    _listeners.remove(listener);
  }

  /** Ends the scope: empties it and tells the listeners. */
  public void invalidate() {
    clear();
    _transientKeys.clear();
    for (ADFScopeListener l : _listeners) {
      l.scopeInvalidated(_name);
    }
  }
}
