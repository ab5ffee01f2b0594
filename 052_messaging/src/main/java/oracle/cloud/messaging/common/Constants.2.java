package oracle.cloud.messaging.common;

/**
 * Constants used by the messaging cloud service.
 */
public class Constants {
    /**
     * The username of the messaging root admin user.
     */
    public static final String MESSAGING_ROOT_USER = "messaging_root";

    /**
     * The vanity name used for a username that is based on a authentication token.
     */
    public static final String AUTH_TOKEN_USER = "authTokenUser";

    /**
     * The fully qualified namespace (as a string) that identifies destinations that do not belong to the user.
     */
    public static final String INTERNAL_NAMESPACE_AS_STRING =
        "messaging-oracle."+
        "internal.us1.oraclecloudapps.com";

    /**
     * The value added onto shared cluster names as a prefix.
     */
    public static final String SHARED_CLUSTER_PREFIX = "SharedCluster";

    /**
     * The value added onto system cluster names as a prefix.
     */
    public static final String SYSTEM_CLUSTER_PREFIX = "SystemCluster";

    /**
     * The service type for a messaging service.
     */
    public static final String MESSAGING_SERVICE_TYPE = "Messaging";

    /**
     * The service type for an internal service.
     */
    public static final String INTERNAL_SERVICE_TYPE = "Internal";

    /**
     * The form URL-encoded type.
     */
    public static final String FORM_URLENCODED_CONTENT_TYPE =
    	"application/x-www-form-urlencoded";


    /**
     * Get the maximum permissible message headers size.
     *
     * @return the maximum permissible message headers size
     */
    public static final long getMaxMessageHeadersSize() {
        // 3 * 1024 = 3072 bytes.
        return 3 * 1024; // 3 (k)
    }

    /**
     * Get the maximum permissible message body size.
     *
     * @return the maximum permissible message body size
     */
    public static final long getMaxMessageBodySize() {
        // 512 * 1024 = 524288 bytes.
        return 512 * 1024; // 512 (k)
    }
}
