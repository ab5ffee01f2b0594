package oracle.cloud.messaging.common;

/**
 * Internal constants class.
 */
public class Constants {

  /** Messaging root user. */
  public static final String MESSAGING_ROOT_USER = "messaging_root";

  /** Auth token user. */
  public static final String AUTH_TOKEN_USER = "authTokenUser";
  
  /** Internal namespace. */
  public static final String INTERNAL_NAMESPACE_AS_STRING = "msg-internal.region1.example";
  
  /** Shared cluster prefix. */
  public static final String SHARED_CLUSTER_PREFIX = "SharedCluster";
  /**
   * This has the same form as the shared cluster prefix, but names the system cluster.
   */
  public static final String SYSTEM_CLUSTER_PREFIX = "SystemCluster";
  
  /** Messaging service type. */
  public static final String MESSAGING_SERVICE_TYPE = "Messaging";
  /**
   * This sits alongside MESSAGING_SERVICE_TYPE as the other service type value.
   */
  public static final String INTERNAL_SERVICE_TYPE = "Internal";
  
  /** Content type. */
  public static final String FORM_URLENCODED_CONTENT_TYPE = "application/x-www-form-urlencoded";

  /** Maximum size of the message headers. */
  public static final long getMaxMessageHeadersSize() {
    // 3072 is 3 x 1024. This is a method rather than a constant field.
    return 3072L;
  }

  /** Maximum size of the message body. */
  public static final long getMaxMessageBodySize() {
    // 524288 is 512 x 1024.
    return 524288L;
  }

}
