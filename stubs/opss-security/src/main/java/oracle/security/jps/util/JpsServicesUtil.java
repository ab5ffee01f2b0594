// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps.util;

import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;

/** Finds the security context of an application. */
public final class JpsServicesUtil {
  private JpsServicesUtil() {
  }

  /** The context of the application's name, or null when there is none of that name. */
  public static JpsContext getAppJpsContext(String appName) throws JpsException {
    try {
      return JpsContextFactory.getContextFactory().getContext(appName);
    } catch (JpsException e) {
      return null;
    }
  }
}
