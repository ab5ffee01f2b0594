/* Stand-in for the server's concurrent map, so that 006_bea runs here. */
package weblogic.utils.collections;

import java.util.HashMap;

/**
 * A map safe for use from several threads that, unlike the JDK's concurrent map, accepts null
 * keys and values (callers store lookups that found nothing).
 */
public class ConcurrentHashMap extends HashMap {

  /**
   * Only get and put are synchronized in this stub; other map methods, such as remove and
   * iteration, are not, unlike the server's map.
   */
  @Override
  public synchronized Object get(Object key) {
    return super.get(key);
  }

  @Override
  public synchronized Object put(Object key, Object value) {
    return super.put(key, value);
  }
}
