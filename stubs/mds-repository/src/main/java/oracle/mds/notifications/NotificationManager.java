// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.notifications;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.namespace.QName;

import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.MDSInstance;

/**
 * The listeners of one repository instance, by document path (a path ending in '/' covers a
 * package) and optionally by root element type. {@link #fire} tells those that match.
 */
public class NotificationManager {
  private static final Map<MDSInstance, NotificationManager> MANAGERS = new WeakHashMap<>();

  private final MDSInstance _instance;
  private final List<Object[]> _listeners = new ArrayList<>();

  private NotificationManager(MDSInstance instance) {
    _instance = instance;
  }

  public static synchronized NotificationManager get(MDSInstance instance) {
    return MANAGERS.computeIfAbsent(instance, NotificationManager::new);
  }

  public synchronized void registerListener(String path, QName moType, String layer, MOChangeListener listener)
    throws MDSConfigurationException {
    if (path == null || listener == null) {
      throw new MDSConfigurationException("A listener needs a path and a listener");
    }
    _listeners.add(new Object[] { path, moType, layer, listener });
  }

  public synchronized void unregisterListener(String path, QName moType, String layer, MOChangeListener listener) {
    _listeners.removeIf(l -> l[0].equals(path) && l[3] == listener);
  }

  /** Tells the listeners of the document at path (or of a package above it) about the event. */
  public void fire(String path, MOChangeEvent event) throws oracle.mds.exception.MDSException {
    List<Object[]> matching = new ArrayList<>();
    synchronized (this) {
      for (Object[] l : _listeners) {
        String p = (String) l[0];
        boolean pathMatches = p.equals(path) || (p.endsWith("/") && path.startsWith(p));
        if (pathMatches && (l[1] == null || l[1].equals(event.getMOType()))) {
          matching.add(l);
        }
      }
    }
    for (Object[] l : matching) {
      ((MOChangeListener) l[3]).metadataObjectChanged(event, _instance);
    }
  }
}
