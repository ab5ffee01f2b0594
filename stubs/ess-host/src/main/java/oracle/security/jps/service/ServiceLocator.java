// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.service;

import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsException;

/** Finds the security services of a context. */
public class ServiceLocator {
    private final JpsContext m_context;

    ServiceLocator(JpsContext context) {
        m_context = context;
    }

    /** @throws JpsException when the context has no service of that class */
    public <T> T lookup(Class<T> serviceClass) throws JpsException {
        T service = m_context.getServiceInstance(serviceClass);
        if (service == null) {
            throw new JpsException("No security service " + serviceClass.getName());
        }
        return service;
    }
}
