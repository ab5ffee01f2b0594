// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.service;

import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;

/** Gives the locator of the security services of this JVM's context. */
public final class JpsServiceLocator {
    private JpsServiceLocator() {
    }

    public static ServiceLocator getServiceLocator() throws JpsException {
        return new ServiceLocator(JpsContextFactory.getContextFactory().getContext());
    }
}
