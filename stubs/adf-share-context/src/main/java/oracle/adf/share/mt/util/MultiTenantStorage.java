// Stand-in for the UI framework runtime (oracle.adf.share.mt.util), so that 034_oracle runs here.
package oracle.adf.share.mt.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A value kept once per tenant, made on first use by {@link #initialValue()} (null by default). Outside a
 * multi-tenant server there is one tenant, named by the system property oracle.adf.tenant.
 */
public class MultiTenantStorage<T> {
  private final Map<String, T> _values = new ConcurrentHashMap<>();

  protected T initialValue() {
    return null;
  }

  public T get() {
    String tenant = System.getProperty("oracle.adf.tenant", "GLOBAL");
    T v = _values.get(tenant);
    if (v == null) {
      v = initialValue();
      if (v != null) {
        T prev = _values.putIfAbsent(tenant, v);
        if (prev != null) v = prev;
      }
    }
    return v;
  }

  public void set(T value) {
    if (value == null) {
      remove();
      return;
    }
    _values.put(System.getProperty("oracle.adf.tenant", "GLOBAL"), value);
  }

  public void remove() {
    _values.remove(System.getProperty("oracle.adf.tenant", "GLOBAL"));
  }
}
