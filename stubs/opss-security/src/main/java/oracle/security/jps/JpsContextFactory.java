// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the security contexts by name. The default context is named by the system property
 * oracle.security.jps.default.context (default "default").
 */
public class JpsContextFactory {
  private static final JpsContextFactory INSTANCE =
      new oracle.security.jps.internal.api.runtime.ServerContextFactory();
  private final Map<String, JpsContext> _contexts = new ConcurrentHashMap<>();

  protected JpsContextFactory() {
  }

  public static JpsContextFactory getContextFactory() throws JpsException {
    return INSTANCE;
  }

  public JpsContext getContext() throws JpsException {
    return getContext(System.getProperty("oracle.security.jps.default.context", "default"));
  }

  public JpsContext getContext(String name) throws JpsException {
    return _contexts.computeIfAbsent(name, JpsContext::new);
  }
}
