// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.security.jps.service.login.LoginService;

/** A named security context: the services an application uses (by default a JAAS login service). */
public class JpsContext {
  private final String _name;
  private final Map<Class<?>, Object> _services = new ConcurrentHashMap<>();

  JpsContext(String name) {
    _name = name;
    _services.put(LoginService.class, new LoginService(name));
  }

  public String getName() {
    return _name;
  }

  /** The service of that type, or null when the context has none. */
  @SuppressWarnings("unchecked")
  public <T> T getServiceInstance(Class<T> type) {
    return (T) _services.get(type);
  }

  public <T> void setServiceInstance(Class<T> type, T service) {
    _services.put(type, service);
  }
}
