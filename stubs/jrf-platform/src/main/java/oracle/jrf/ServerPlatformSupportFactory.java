/* Stand-in for the server platform portability layer, so that 043_scheduler runs here. */
package oracle.jrf;

/**
 * Gives the support object of the server this JVM runs. Outside an application server, the
 * domain is named by the system property {@value #DOMAIN_NAME_PROPERTY}.
 */
public final class ServerPlatformSupportFactory {
    public static final String DOMAIN_NAME_PROPERTY = "oracle.jrf.domainName";

    private ServerPlatformSupportFactory() {
    }

    public static ServerPlatformSupport getInstance() {
        return () -> {
            String domain = System.getProperty(DOMAIN_NAME_PROPERTY);
            if (domain == null) {
                throw new PortabilityLayerException("No domain: set " + DOMAIN_NAME_PROPERTY);
            }
            return domain;
        };
    }
}
