package oracle.cloud.messaging.client;

/**
 * Enumeration of service providers.
 */
public enum ServiceProviders {
    /**
     * The names of these constants may be stored or passed as text, so renaming them can break
     * that.
     */
    ACTIVEMQ560, WEBLOGIC11GJMS;
}
