package oracle.cloud.messaging.common;

/**
 * Enumeration identifying messaging roles.
 */
public enum MessagingRole {
    /** Administrator role. */
    ADMIN,
    /** Worker role. */
    WORKER,
    /** Monitor role. */
    MONITOR
}
