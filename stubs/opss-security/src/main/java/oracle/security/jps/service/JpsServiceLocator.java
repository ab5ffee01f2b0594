// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps.service;

import oracle.security.jps.JpsContextFactory;

/** Finds services in the default security context. */
public class JpsServiceLocator {
  public static ServiceLocator getServiceLocator() {
    return new ServiceLocator() {
      public <T> T lookup(Class<T> type) throws oracle.security.jps.JpsException {
        return JpsContextFactory.getContextFactory().getContext().getServiceInstance(type);
      }
    };
  }
}
