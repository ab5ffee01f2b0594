/* Stand-in for the server platform portability layer, so that 043_scheduler and 041_scheduler run here. */
package oracle.jrf;

/**
 * Gives the support object of the server this JVM runs. Outside an application server, the
 * domain is named by the system property {@value #DOMAIN_NAME_PROPERTY}. A JVM where no
 * oracle.jrf.* system property is set runs in no server: getInstance() then throws.
 */
public final class ServerPlatformSupportFactory {
    public static final String DOMAIN_NAME_PROPERTY = "oracle.jrf.domainName";

    private ServerPlatformSupportFactory() {
    }

    /** @throws PortabilityLayerException when the JVM runs in no server (no oracle.jrf.* property is set) */
    public static ServerPlatformSupport getInstance() throws PortabilityLayerException {
        if (System.getProperties().stringPropertyNames().stream().noneMatch(p -> p.startsWith("oracle.jrf."))) {
            throw new PortabilityLayerException("Not running in an application server: no oracle.jrf.* property is set");
        }
        return () -> {
            String domain = System.getProperty(DOMAIN_NAME_PROPERTY);
            if (domain == null) {
                throw new PortabilityLayerException("No domain: set " + DOMAIN_NAME_PROPERTY);
            }
            return domain;
        };
    }
}
