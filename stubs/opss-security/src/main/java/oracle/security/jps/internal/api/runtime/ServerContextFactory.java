// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps.internal.api.runtime;

import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;

/**
 * The context factory of a server: the application's context is the default one, the system's
 * (farm's) context is the one named by oracle.security.jps.system.context (default "system").
 */
public class ServerContextFactory extends JpsContextFactory {
  public enum Scope { APPLICATION, SYSTEM }

  public JpsContext getContext(Scope scope) throws JpsException {
    return scope == Scope.SYSTEM ? getContext(System.getProperty("oracle.security.jps.system.context", "system"))
                                 : getContext();
  }
}
