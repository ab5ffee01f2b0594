// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps;

import java.util.HashMap;
import java.util.Map;

import oracle.security.jps.service.audit.AuditService;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.idstore.IdentityStoreService;

/** The security services of the application. Here an audit service, the credential store and the identity store are kept. */
public class JpsContext {
    private final Map<Class<?>, Object> m_services = new HashMap<>();

    JpsContext() {
        m_services.put(AuditService.class, new AuditService());
        m_services.put(CredentialStore.class, new CredentialStore());
        m_services.put(IdentityStoreService.class, new IdentityStoreService());
    }

    /** The service of that class, or null if this host has none. */
    public synchronized <T> T getServiceInstance(Class<T> serviceClass) {
        return serviceClass.cast(m_services.get(serviceClass));
    }
}
