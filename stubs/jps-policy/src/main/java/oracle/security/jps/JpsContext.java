// Stand-in for the platform security's context (the services of one jpsContext), so that 003_oracle and 034_oracle run here.
package oracle.security.jps;

import java.util.Map;

public class JpsContext {
    private final Map<Class<?>, Object> services;

    private String name;

    JpsContext(Map<Class<?>, Object> services) {
        this.services = services;
    }

    /** A named context of the factory without a jps-config.xml: it logs in through the JAAS entry of its name. */
    JpsContext(String name) {
        this(new java.util.concurrent.ConcurrentHashMap<>());
        this.name = name;
        services.put(oracle.security.jps.service.login.LoginService.class,
                     (oracle.security.jps.service.login.LoginService) (subject, handler) -> subject == null
                         ? new javax.security.auth.login.LoginContext(name, handler)
                         : new javax.security.auth.login.LoginContext(name, subject, handler));
        for (DefaultServices host : java.util.ServiceLoader.load(DefaultServices.class)) {
            host.addTo(this);
        }
    }

    /**
     * The services a host program puts into every context made by name without a jps-config.xml
     * (found through java.util.ServiceLoader; 041_scheduler's host, stubs/ess-host, registers one).
     */
    public interface DefaultServices {
        void addTo(JpsContext context);
    }

    /** The context's name where the factory made it by name, else null. */
    public String getName() {
        return name;
    }

    /** Sets the context's service of that type. */
    public <T> void setServiceInstance(Class<T> type, T service) {
        services.put(type, service);
    }

    /** The context's service of that type, or null where the context has none. */
    public <T> T getServiceInstance(Class<T> type) {
        return type.cast(services.get(type));
    }
}
